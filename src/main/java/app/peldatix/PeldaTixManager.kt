/*
 * Picks one short text entry at a time for the current puzzle stage, and keeps a history of shown
 * texts so that later picks skip them. generateOne reads the stage mode and its JSON category
 * list. bulletPick then builds a pool from the fixed lists in the companion, choosing which lists
 * to use by how many picks this manager has made, and drops any entry whose resolved text is
 * already in newRecords or historyRecord. Callers report each shown text through record().
 * saveRecord writes history plus new records as one JSON value under the "PeldaTixRecord" cache
 * key. getCacheRecord loads that value back, keeps only records from the last 31 days and saves
 * the result again.
 */
package app.peldatix

import app.collection.DatabaseManager
import app.grid.PuzzleGame
import app.res.StringResources
import com.google.common.reflect.TypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.CacheEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.widget.IToast
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 弹幕管理器
 */
class PeldaTixManager(val activity: BaseActivity, val gameController: PuzzleGame) {
    /**
     * Holds the fixed pools as companion members, so they are built once when the companion is
     * first used and are shared by every manager. Entry ids run from 1 to 283 across the lists in
     * declaration order, and each matches the numeric suffix of its StringResources name. No two
     * lists share an id. gameExperience has 60 entries and is also the fallback pool whenever
     * selection fails or every candidate is already recorded.
     */
    companion object PeldaTixLists {

        // 分类弹幕列表
        val gameExperience =
            listOf(  //用户游戏体验 1-60
                PeldaTixBean(1, StringResources.puzzle_buttle_screen_str_1),
                PeldaTixBean(2, StringResources.puzzle_buttle_screen_str_2),
                PeldaTixBean(3, StringResources.puzzle_buttle_screen_str_3),
                PeldaTixBean(4, StringResources.puzzle_buttle_screen_str_4),
                PeldaTixBean(5, StringResources.puzzle_buttle_screen_str_5),
                PeldaTixBean(6, StringResources.puzzle_buttle_screen_str_6),
                PeldaTixBean(7, StringResources.puzzle_buttle_screen_str_7),
                PeldaTixBean(8, StringResources.puzzle_buttle_screen_str_8),
                PeldaTixBean(9, StringResources.puzzle_buttle_screen_str_9),
                PeldaTixBean(10, StringResources.puzzle_buttle_screen_str_10),
                PeldaTixBean(11, StringResources.puzzle_buttle_screen_str_11),
                PeldaTixBean(12, StringResources.puzzle_buttle_screen_str_12),
                PeldaTixBean(13, StringResources.puzzle_buttle_screen_str_13),
                PeldaTixBean(14, StringResources.puzzle_buttle_screen_str_14),
                PeldaTixBean(15, StringResources.puzzle_buttle_screen_str_15),
                PeldaTixBean(16, StringResources.puzzle_buttle_screen_str_16),
                PeldaTixBean(17, StringResources.puzzle_buttle_screen_str_17),
                PeldaTixBean(18, StringResources.puzzle_buttle_screen_str_18),
                PeldaTixBean(19, StringResources.puzzle_buttle_screen_str_19),
                PeldaTixBean(20, StringResources.puzzle_buttle_screen_str_20),
                PeldaTixBean(21, StringResources.puzzle_buttle_screen_str_21),
                PeldaTixBean(22, StringResources.puzzle_buttle_screen_str_22),
                PeldaTixBean(23, StringResources.puzzle_buttle_screen_str_23),
                PeldaTixBean(24, StringResources.puzzle_buttle_screen_str_24),
                PeldaTixBean(25, StringResources.puzzle_buttle_screen_str_25),
                PeldaTixBean(26, StringResources.puzzle_buttle_screen_str_26),
                PeldaTixBean(27, StringResources.puzzle_buttle_screen_str_27),
                PeldaTixBean(28, StringResources.puzzle_buttle_screen_str_28),
                PeldaTixBean(29, StringResources.puzzle_buttle_screen_str_29),
                PeldaTixBean(30, StringResources.puzzle_buttle_screen_str_30),
                PeldaTixBean(31, StringResources.puzzle_buttle_screen_str_31),
                PeldaTixBean(32, StringResources.puzzle_buttle_screen_str_32),
                PeldaTixBean(33, StringResources.puzzle_buttle_screen_str_33),
                PeldaTixBean(34, StringResources.puzzle_buttle_screen_str_34),
                PeldaTixBean(35, StringResources.puzzle_buttle_screen_str_35),
                PeldaTixBean(36, StringResources.puzzle_buttle_screen_str_36),
                PeldaTixBean(37, StringResources.puzzle_buttle_screen_str_37),
                PeldaTixBean(38, StringResources.puzzle_buttle_screen_str_38),
                PeldaTixBean(39, StringResources.puzzle_buttle_screen_str_39),
                PeldaTixBean(40, StringResources.puzzle_buttle_screen_str_40),
                PeldaTixBean(41, StringResources.puzzle_buttle_screen_str_41),
                PeldaTixBean(42, StringResources.puzzle_buttle_screen_str_42),
                PeldaTixBean(43, StringResources.puzzle_buttle_screen_str_43),
                PeldaTixBean(44, StringResources.puzzle_buttle_screen_str_44),
                PeldaTixBean(45, StringResources.puzzle_buttle_screen_str_45),
                PeldaTixBean(46, StringResources.puzzle_buttle_screen_str_46),
                PeldaTixBean(47, StringResources.puzzle_buttle_screen_str_47),
                PeldaTixBean(48, StringResources.puzzle_buttle_screen_str_48),
                PeldaTixBean(49, StringResources.puzzle_buttle_screen_str_49),
                PeldaTixBean(50, StringResources.puzzle_buttle_screen_str_50),
                PeldaTixBean(51, StringResources.puzzle_buttle_screen_str_51),
                PeldaTixBean(52, StringResources.puzzle_buttle_screen_str_52),
                PeldaTixBean(53, StringResources.puzzle_buttle_screen_str_53),
                PeldaTixBean(54, StringResources.puzzle_buttle_screen_str_54),
                PeldaTixBean(55, StringResources.puzzle_buttle_screen_str_55),
                PeldaTixBean(56, StringResources.puzzle_buttle_screen_str_56),
                PeldaTixBean(57, StringResources.puzzle_buttle_screen_str_57),
                PeldaTixBean(58, StringResources.puzzle_buttle_screen_str_58),
                PeldaTixBean(59, StringResources.puzzle_buttle_screen_str_59),
                PeldaTixBean(60, StringResources.puzzle_buttle_screen_str_60),
            )
        /**
         * Has 27 entries. On stages with a known category key or in mystery mode, these entries
         * join the pool only from the third pick on. On a plain stage they form the whole pool on
         * the second pick.
         */
        val artPerception =
            listOf(  //用户艺术感知 61-87
                PeldaTixBean(61, StringResources.puzzle_buttle_screen_str_61),
                PeldaTixBean(62, StringResources.puzzle_buttle_screen_str_62),
                PeldaTixBean(63, StringResources.puzzle_buttle_screen_str_63),
                PeldaTixBean(64, StringResources.puzzle_buttle_screen_str_64),
                PeldaTixBean(65, StringResources.puzzle_buttle_screen_str_65),
                PeldaTixBean(66, StringResources.puzzle_buttle_screen_str_66),
                PeldaTixBean(67, StringResources.puzzle_buttle_screen_str_67),
                PeldaTixBean(68, StringResources.puzzle_buttle_screen_str_68),
                PeldaTixBean(69, StringResources.puzzle_buttle_screen_str_69),
                PeldaTixBean(70, StringResources.puzzle_buttle_screen_str_70),
                PeldaTixBean(71, StringResources.puzzle_buttle_screen_str_71),
                PeldaTixBean(72, StringResources.puzzle_buttle_screen_str_72),
                PeldaTixBean(73, StringResources.puzzle_buttle_screen_str_73),
                PeldaTixBean(74, StringResources.puzzle_buttle_screen_str_74),
                PeldaTixBean(75, StringResources.puzzle_buttle_screen_str_75),
                PeldaTixBean(76, StringResources.puzzle_buttle_screen_str_76),
                PeldaTixBean(77, StringResources.puzzle_buttle_screen_str_77),
                PeldaTixBean(78, StringResources.puzzle_buttle_screen_str_78),
                PeldaTixBean(79, StringResources.puzzle_buttle_screen_str_79),
                PeldaTixBean(80, StringResources.puzzle_buttle_screen_str_80),
                PeldaTixBean(81, StringResources.puzzle_buttle_screen_str_81),
                PeldaTixBean(82, StringResources.puzzle_buttle_screen_str_82),
                PeldaTixBean(83, StringResources.puzzle_buttle_screen_str_83),
                PeldaTixBean(84, StringResources.puzzle_buttle_screen_str_84),
                PeldaTixBean(85, StringResources.puzzle_buttle_screen_str_85),
                PeldaTixBean(86, StringResources.puzzle_buttle_screen_str_86),
                PeldaTixBean(87, StringResources.puzzle_buttle_screen_str_87),
            )
        /**
         * This list and each topic list below are reached only through bulletsForCategory, so they
         * are drawn only when the stage category names a matching key.
         */
        val festival = //FES 88-97
            listOf(
                PeldaTixBean(88, StringResources.puzzle_buttle_screen_str_88),
                PeldaTixBean(89, StringResources.puzzle_buttle_screen_str_89),
                PeldaTixBean(90, StringResources.puzzle_buttle_screen_str_90),
                PeldaTixBean(91, StringResources.puzzle_buttle_screen_str_91),
                PeldaTixBean(92, StringResources.puzzle_buttle_screen_str_92),
                PeldaTixBean(93, StringResources.puzzle_buttle_screen_str_93),
                PeldaTixBean(94, StringResources.puzzle_buttle_screen_str_94),
                PeldaTixBean(95, StringResources.puzzle_buttle_screen_str_95),
                PeldaTixBean(96, StringResources.puzzle_buttle_screen_str_96),
                PeldaTixBean(97, StringResources.puzzle_buttle_screen_str_97),
            )
        val stillLife = //OBJ 98 - 107
            listOf(
                PeldaTixBean(98, StringResources.puzzle_buttle_screen_str_98),
                PeldaTixBean(99, StringResources.puzzle_buttle_screen_str_99),
                PeldaTixBean(100, StringResources.puzzle_buttle_screen_str_100),
                PeldaTixBean(101, StringResources.puzzle_buttle_screen_str_101),
                PeldaTixBean(102, StringResources.puzzle_buttle_screen_str_102),
                PeldaTixBean(103, StringResources.puzzle_buttle_screen_str_103),
                PeldaTixBean(104, StringResources.puzzle_buttle_screen_str_104),
                PeldaTixBean(105, StringResources.puzzle_buttle_screen_str_105),
                PeldaTixBean(106, StringResources.puzzle_buttle_screen_str_106),
                PeldaTixBean(107, StringResources.puzzle_buttle_screen_str_107),

            )
        /**
         * Under "PET" this list is joined by animal, so a PET stage draws from 20 topic entries.
         */
        val pet = //PET 108 - 117
            listOf(
                PeldaTixBean(108, StringResources.puzzle_buttle_screen_str_108),
                PeldaTixBean(109, StringResources.puzzle_buttle_screen_str_109),
                PeldaTixBean(110, StringResources.puzzle_buttle_screen_str_110),
                PeldaTixBean(111, StringResources.puzzle_buttle_screen_str_111),
                PeldaTixBean(112, StringResources.puzzle_buttle_screen_str_112),
                PeldaTixBean(113, StringResources.puzzle_buttle_screen_str_113),
                PeldaTixBean(114, StringResources.puzzle_buttle_screen_str_114),
                PeldaTixBean(115, StringResources.puzzle_buttle_screen_str_115),
                PeldaTixBean(116, StringResources.puzzle_buttle_screen_str_116),
                PeldaTixBean(117, StringResources.puzzle_buttle_screen_str_117),
            )
        val bird = //BIR 118-127
            listOf(
                PeldaTixBean(118, StringResources.puzzle_buttle_screen_str_118),
                PeldaTixBean(119, StringResources.puzzle_buttle_screen_str_119),
                PeldaTixBean(120, StringResources.puzzle_buttle_screen_str_120),
                PeldaTixBean(121, StringResources.puzzle_buttle_screen_str_121),
                PeldaTixBean(122, StringResources.puzzle_buttle_screen_str_122),
                PeldaTixBean(123, StringResources.puzzle_buttle_screen_str_123),
                PeldaTixBean(124, StringResources.puzzle_buttle_screen_str_124),
                PeldaTixBean(125, StringResources.puzzle_buttle_screen_str_125),
                PeldaTixBean(126, StringResources.puzzle_buttle_screen_str_126),
                PeldaTixBean(127, StringResources.puzzle_buttle_screen_str_127),
            )
        /**
         * Shared by the "ANI", "BIR" and "PET" keys. A stage tagged ["BIR","ANI"] puts animal into
         * the pool twice: bird 10 plus animal 10 plus animal 10 gives 30 entries. Each animal
         * entry then has a 2/30 chance against 1/30 for a bird entry.
         */
        val animal = //ANI 128 - 137
            listOf(
                PeldaTixBean(128, StringResources.puzzle_buttle_screen_str_128),
                PeldaTixBean(129, StringResources.puzzle_buttle_screen_str_129),
                PeldaTixBean(130, StringResources.puzzle_buttle_screen_str_130),
                PeldaTixBean(131, StringResources.puzzle_buttle_screen_str_131),
                PeldaTixBean(132, StringResources.puzzle_buttle_screen_str_132),
                PeldaTixBean(133, StringResources.puzzle_buttle_screen_str_133),
                PeldaTixBean(134, StringResources.puzzle_buttle_screen_str_134),
                PeldaTixBean(135, StringResources.puzzle_buttle_screen_str_135),
                PeldaTixBean(136, StringResources.puzzle_buttle_screen_str_136),
                PeldaTixBean(137, StringResources.puzzle_buttle_screen_str_137),
            )
        val food = //FOO 138 - 147
            listOf(
                PeldaTixBean(138, StringResources.puzzle_buttle_screen_str_138),
                PeldaTixBean(139, StringResources.puzzle_buttle_screen_str_139),
                PeldaTixBean(140, StringResources.puzzle_buttle_screen_str_140),
                PeldaTixBean(141, StringResources.puzzle_buttle_screen_str_141),
                PeldaTixBean(142, StringResources.puzzle_buttle_screen_str_142),
                PeldaTixBean(143, StringResources.puzzle_buttle_screen_str_143),
                PeldaTixBean(144, StringResources.puzzle_buttle_screen_str_144),
                PeldaTixBean(145, StringResources.puzzle_buttle_screen_str_145),
                PeldaTixBean(146, StringResources.puzzle_buttle_screen_str_146),
                PeldaTixBean(147, StringResources.puzzle_buttle_screen_str_147),
            )
        /**
         * Added by "NAT" and also appended for "marine", "travel", "SEA" and "islands". A stage
         * tagged with any of those five keys can therefore draw nature entries.
         */
        val nature = //NAT 148 - 157
            listOf(
                PeldaTixBean(148, StringResources.puzzle_buttle_screen_str_148),
                PeldaTixBean(149, StringResources.puzzle_buttle_screen_str_149),
                PeldaTixBean(150, StringResources.puzzle_buttle_screen_str_150),
                PeldaTixBean(151, StringResources.puzzle_buttle_screen_str_151),
                PeldaTixBean(152, StringResources.puzzle_buttle_screen_str_152),
                PeldaTixBean(153, StringResources.puzzle_buttle_screen_str_153),
                PeldaTixBean(154, StringResources.puzzle_buttle_screen_str_154),
                PeldaTixBean(155, StringResources.puzzle_buttle_screen_str_155),
                PeldaTixBean(156, StringResources.puzzle_buttle_screen_str_156),
                PeldaTixBean(157, StringResources.puzzle_buttle_screen_str_157),
            )
        val island = //islands 158-167
            listOf(
                PeldaTixBean(158, StringResources.puzzle_buttle_screen_str_158),
                PeldaTixBean(159, StringResources.puzzle_buttle_screen_str_159),
                PeldaTixBean(160, StringResources.puzzle_buttle_screen_str_160),
                PeldaTixBean(161, StringResources.puzzle_buttle_screen_str_161),
                PeldaTixBean(162, StringResources.puzzle_buttle_screen_str_162),
                PeldaTixBean(163, StringResources.puzzle_buttle_screen_str_163),
                PeldaTixBean(164, StringResources.puzzle_buttle_screen_str_164),
                PeldaTixBean(165, StringResources.puzzle_buttle_screen_str_165),
                PeldaTixBean(166, StringResources.puzzle_buttle_screen_str_166),
                PeldaTixBean(167, StringResources.puzzle_buttle_screen_str_167),
            )
        val ocean = //marine 168-177
            listOf(
                PeldaTixBean(168, StringResources.puzzle_buttle_screen_str_168),
                PeldaTixBean(169, StringResources.puzzle_buttle_screen_str_169),
                PeldaTixBean(170, StringResources.puzzle_buttle_screen_str_170),
                PeldaTixBean(171, StringResources.puzzle_buttle_screen_str_171),
                PeldaTixBean(172, StringResources.puzzle_buttle_screen_str_172),
                PeldaTixBean(173, StringResources.puzzle_buttle_screen_str_173),
                PeldaTixBean(174, StringResources.puzzle_buttle_screen_str_174),
                PeldaTixBean(175, StringResources.puzzle_buttle_screen_str_175),
                PeldaTixBean(176, StringResources.puzzle_buttle_screen_str_176),
                PeldaTixBean(177, StringResources.puzzle_buttle_screen_str_177)
            )
        val seasons = // SEA 178 - 187
            listOf(
                PeldaTixBean(178, StringResources.puzzle_buttle_screen_str_178),
                PeldaTixBean(179, StringResources.puzzle_buttle_screen_str_179),
                PeldaTixBean(180, StringResources.puzzle_buttle_screen_str_180),
                PeldaTixBean(181, StringResources.puzzle_buttle_screen_str_181),
                PeldaTixBean(182, StringResources.puzzle_buttle_screen_str_182),
                PeldaTixBean(183, StringResources.puzzle_buttle_screen_str_183),
                PeldaTixBean(184, StringResources.puzzle_buttle_screen_str_184),
                PeldaTixBean(185, StringResources.puzzle_buttle_screen_str_185),
                PeldaTixBean(186, StringResources.puzzle_buttle_screen_str_186),
                PeldaTixBean(187, StringResources.puzzle_buttle_screen_str_187),
            )
        val travel = // travel 188-197
            listOf(
                PeldaTixBean(188, StringResources.puzzle_buttle_screen_str_188),
                PeldaTixBean(189, StringResources.puzzle_buttle_screen_str_189),
                PeldaTixBean(190, StringResources.puzzle_buttle_screen_str_190),
                PeldaTixBean(191, StringResources.puzzle_buttle_screen_str_191),
                PeldaTixBean(192, StringResources.puzzle_buttle_screen_str_192),
                PeldaTixBean(193, StringResources.puzzle_buttle_screen_str_193),
                PeldaTixBean(194, StringResources.puzzle_buttle_screen_str_194),
                PeldaTixBean(195, StringResources.puzzle_buttle_screen_str_195),
                PeldaTixBean(196, StringResources.puzzle_buttle_screen_str_196),
                PeldaTixBean(197, StringResources.puzzle_buttle_screen_str_197),
            )
        val flower = // FLO 198-207
            listOf(
                PeldaTixBean(198, StringResources.puzzle_buttle_screen_str_198),
                PeldaTixBean(199, StringResources.puzzle_buttle_screen_str_199),
                PeldaTixBean(200, StringResources.puzzle_buttle_screen_str_200),
                PeldaTixBean(201, StringResources.puzzle_buttle_screen_str_201),
                PeldaTixBean(202, StringResources.puzzle_buttle_screen_str_202),
                PeldaTixBean(203, StringResources.puzzle_buttle_screen_str_203),
                PeldaTixBean(204, StringResources.puzzle_buttle_screen_str_204),
                PeldaTixBean(205, StringResources.puzzle_buttle_screen_str_205),
                PeldaTixBean(206, StringResources.puzzle_buttle_screen_str_206),
                PeldaTixBean(207, StringResources.puzzle_buttle_screen_str_207),
            )
        /**
         * Has only 9 entries (208 to 216), and fantasy below has 8. The topic lists are not all
         * the same size, so the chance of each entry varies by list.
         */
        val zen = //zen 208 - 216
            listOf(
                PeldaTixBean(208, StringResources.puzzle_buttle_screen_str_208),
                PeldaTixBean(209, StringResources.puzzle_buttle_screen_str_209),
                PeldaTixBean(210, StringResources.puzzle_buttle_screen_str_210),
                PeldaTixBean(211, StringResources.puzzle_buttle_screen_str_211),
                PeldaTixBean(212, StringResources.puzzle_buttle_screen_str_212),
                PeldaTixBean(213, StringResources.puzzle_buttle_screen_str_213),
                PeldaTixBean(214, StringResources.puzzle_buttle_screen_str_214),
                PeldaTixBean(215, StringResources.puzzle_buttle_screen_str_215),
                PeldaTixBean(216, StringResources.puzzle_buttle_screen_str_216),
            )
        val fantasy = // fantasy 217 - 224
            listOf(
                PeldaTixBean(217, StringResources.puzzle_buttle_screen_str_217),
                PeldaTixBean(218, StringResources.puzzle_buttle_screen_str_218),
                PeldaTixBean(219, StringResources.puzzle_buttle_screen_str_219),
                PeldaTixBean(220, StringResources.puzzle_buttle_screen_str_220),
                PeldaTixBean(221, StringResources.puzzle_buttle_screen_str_221),
                PeldaTixBean(222, StringResources.puzzle_buttle_screen_str_222),
                PeldaTixBean(223, StringResources.puzzle_buttle_screen_str_223),
                PeldaTixBean(224, StringResources.puzzle_buttle_screen_str_224),
            )
        val difficulty = //HAR 225 - 232
            listOf(
                PeldaTixBean(225, StringResources.puzzle_buttle_screen_str_225),
                PeldaTixBean(226, StringResources.puzzle_buttle_screen_str_226),
                PeldaTixBean(227, StringResources.puzzle_buttle_screen_str_227),
                PeldaTixBean(228, StringResources.puzzle_buttle_screen_str_228),
                PeldaTixBean(229, StringResources.puzzle_buttle_screen_str_229),
                PeldaTixBean(230, StringResources.puzzle_buttle_screen_str_230),
                PeldaTixBean(231, StringResources.puzzle_buttle_screen_str_231),
                PeldaTixBean(232, StringResources.puzzle_buttle_screen_str_232),

                )
        /**
         * Used alone by "charming_houses" and appended to home by "HOM".
         */
        val house = //charming_houses 233 - 242
            listOf(
                PeldaTixBean(233, StringResources.puzzle_buttle_screen_str_233),
                PeldaTixBean(234, StringResources.puzzle_buttle_screen_str_234),
                PeldaTixBean(235, StringResources.puzzle_buttle_screen_str_235),
                PeldaTixBean(236, StringResources.puzzle_buttle_screen_str_236),
                PeldaTixBean(237, StringResources.puzzle_buttle_screen_str_237),
                PeldaTixBean(238, StringResources.puzzle_buttle_screen_str_238),
                PeldaTixBean(239, StringResources.puzzle_buttle_screen_str_239),
                PeldaTixBean(240, StringResources.puzzle_buttle_screen_str_240),
                PeldaTixBean(241, StringResources.puzzle_buttle_screen_str_241),
                PeldaTixBean(242, StringResources.puzzle_buttle_screen_str_242)
            )
        /**
         * Has 11 entries, keyed by "countryside".
         */
        val village = //countryside 243 - 253
            listOf(
                PeldaTixBean(243, StringResources.puzzle_buttle_screen_str_243),
                PeldaTixBean(244, StringResources.puzzle_buttle_screen_str_244),
                PeldaTixBean(245, StringResources.puzzle_buttle_screen_str_245),
                PeldaTixBean(246, StringResources.puzzle_buttle_screen_str_246),
                PeldaTixBean(247, StringResources.puzzle_buttle_screen_str_247),
                PeldaTixBean(248, StringResources.puzzle_buttle_screen_str_248),
                PeldaTixBean(249, StringResources.puzzle_buttle_screen_str_249),
                PeldaTixBean(250, StringResources.puzzle_buttle_screen_str_250),
                PeldaTixBean(251, StringResources.puzzle_buttle_screen_str_251),
                PeldaTixBean(252, StringResources.puzzle_buttle_screen_str_252),
                PeldaTixBean(253, StringResources.puzzle_buttle_screen_str_253)
            )
        val home = //HOM 254 - 263
            listOf(
                PeldaTixBean(254, StringResources.puzzle_buttle_screen_str_254),
                PeldaTixBean(255, StringResources.puzzle_buttle_screen_str_255),
                PeldaTixBean(256, StringResources.puzzle_buttle_screen_str_256),
                PeldaTixBean(257, StringResources.puzzle_buttle_screen_str_257),
                PeldaTixBean(258, StringResources.puzzle_buttle_screen_str_258),
                PeldaTixBean(259, StringResources.puzzle_buttle_screen_str_259),
                PeldaTixBean(260, StringResources.puzzle_buttle_screen_str_260),
                PeldaTixBean(261, StringResources.puzzle_buttle_screen_str_261),
                PeldaTixBean(262, StringResources.puzzle_buttle_screen_str_262),
                PeldaTixBean(263, StringResources.puzzle_buttle_screen_str_263)
            )
        val handmade = //handcrafted 264 - 273
            listOf(
                PeldaTixBean(264, StringResources.puzzle_buttle_screen_str_264),
                PeldaTixBean(265, StringResources.puzzle_buttle_screen_str_265),
                PeldaTixBean(266, StringResources.puzzle_buttle_screen_str_266),
                PeldaTixBean(267, StringResources.puzzle_buttle_screen_str_267),
                PeldaTixBean(268, StringResources.puzzle_buttle_screen_str_268),
                PeldaTixBean(269, StringResources.puzzle_buttle_screen_str_269),
                PeldaTixBean(270, StringResources.puzzle_buttle_screen_str_270),
                PeldaTixBean(271, StringResources.puzzle_buttle_screen_str_271),
                PeldaTixBean(272, StringResources.puzzle_buttle_screen_str_272),
                PeldaTixBean(273, StringResources.puzzle_buttle_screen_str_273)
            )
        /**
         * Has no key in bulletsForCategory. bulletPick adds it only on the second pick of a stage
         * whose mode is MODE_MYSTERY.
         */
        val mystery = //mystery 274 - 283
            listOf(
                PeldaTixBean(274, StringResources.puzzle_buttle_screen_str_274),
                PeldaTixBean(275, StringResources.puzzle_buttle_screen_str_275),
                PeldaTixBean(276, StringResources.puzzle_buttle_screen_str_276),
                PeldaTixBean(277, StringResources.puzzle_buttle_screen_str_277),
                PeldaTixBean(278, StringResources.puzzle_buttle_screen_str_278),
                PeldaTixBean(279, StringResources.puzzle_buttle_screen_str_279),
                PeldaTixBean(280, StringResources.puzzle_buttle_screen_str_280),
                PeldaTixBean(281, StringResources.puzzle_buttle_screen_str_281),
                PeldaTixBean(282, StringResources.puzzle_buttle_screen_str_282),
                PeldaTixBean(283, StringResources.puzzle_buttle_screen_str_283)
            )
    }

    /**
     * Maps one category key to its pool. Several keys also append a shared list (nature, animal or
     * house). Matching is exact and case-sensitive, so "fes" or any unlisted key yields an empty
     * list and adds nothing. This function is an extension on the companion, so its body reads the
     * lists unqualified, and bulletPick can call it because the companion is an implicit receiver
     * inside the class.
     */
    private fun PeldaTixLists.bulletsForCategory(category: String): List<PeldaTixBean> {
        // The 19 keys here are the same 19 strings that bulletPick intersects against. A key
        // present in only one place is either ignored when choosing the path or adds nothing to
        // the pool.
        return when (category) {
            "handcrafted" -> handmade
            "countryside" -> village
            "fantasy" -> fantasy
            "marine" -> ocean + nature
            "charming_houses" -> house
            "travel" -> travel + nature
            "ANI" -> animal
            "BIR" -> bird + animal
            "FES" -> festival
            "FLO" -> flower
            "FOO" -> food
            "HAR" -> difficulty
            "HOM" -> home + house
            "NAT" -> nature
            "OBJ" -> stillLife
            "PET" -> pet + animal
            "SEA" -> seasons + nature
            "zen" -> zen
            "islands" -> island + nature
            else -> emptyList()
        }
    }

    /**
     * Records loaded from the cache by getCacheRecord and pruned to the last 31 days. Texts here
     * are excluded from picks, and record() does not add them again.
     */
    private val historyRecord = arrayListOf<Record>()
    /**
     * Texts passed to record() during this manager's life. Nothing in this class clears the list,
     * so a text stays excluded and is written by every later saveRecord.
     */
    private val newRecords = arrayListOf<Record>()
    /**
     * Counts the bulletPick calls that reached the increment and selects the schedule step: 0, 1
     * or later. Only this class changes it, and only upward, so it starts from 0 again only with a
     * new manager.
     */
    private var genCount = 0
    /**
     * Returns one entry for the current stage. When debug info is off it never throws: any failure
     * in parsing or picking is reported to Crashlytics, and a random gameExperience entry is
     * returned instead. It does not record the pick, so the caller must pass the shown text to
     * record() or the same text can come up again.
     */
    fun generateOne(): PeldaTixBean {
        return kotlin.runCatching {
            // The stage is read again on every call, so a change of mode or category affects the
            // next pick.
            val stage = gameController.stage
            val isMysterySolved = stage.mode == StageEntity.MODE_MYSTERY
            // stage.category is a JSON array string. For example, "[\"BIR\",\"NAT\"]" becomes
            // ["BIR","NAT"]. A null category skips parsing and passes null, which bulletPick
            // treats as having no category. Malformed JSON throws and lands in getOrElse.
            val category = stage.category?.let {
                // The TypeToken subclass captures the List<String> type at runtime, so Gson builds
                // a list of strings from the array.
                Gson().fromJson<List<String>>(it, BulletCategoryType().type)
            }
            bulletPick(category, isMysterySolved)
        }.getOrElse { e ->
            if (DebugInfoHelper.isShowDebugInfo()) {
                // With debug info shown, the error is rethrown to the caller, so the fallback
                // below is not reached and the failure is not hidden.
                throw e
            } else {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // The fallback ignores both record lists, so it can repeat a text that has already
            // been shown.
            gameExperience.random()
        }
    }

    /**
     * Builds a pool, advances genCount, removes already-recorded texts and picks one entry
     * uniformly. isMysterySolved is true when the stage mode equals MODE_MYSTERY.
     */
    private fun bulletPick(category: List<String>?, isMysterySolved: Boolean): PeldaTixBean {
        // Lists are appended rather than merged. An entry reachable through two keys therefore
        // appears twice in the pool and is twice as likely to be drawn.
        val peldaTixLists = mutableListOf<PeldaTixBean>()

        //区分分类
        val intersect = category?.intersect(
            listOf(
                "FES",
                "OBJ",
                "PET",
                "BIR",
                "ANI",
                "FOO",
                "NAT",
                "islands",
                "marine",
                "SEA",
                "travel",
                "FLO",
                "zen",
                "fantasy",
                "HAR",
                "charming_houses",
                "countryside",
                "HOM",
                "handcrafted",
            )
        ) ?: emptySet()
        // Takes the category path when at least one known key is present or the stage is in
        // mystery mode. For example, ["BIR","XYZ"] intersects to {"BIR"}, so this path runs, and
        // "XYZ" later adds nothing. ["XYZ"] alone, outside mystery mode, takes the plain path
        // below.
        if (intersect.isNotEmpty() || isMysterySolved) { //有分类卡或神秘模式
            // Schedule: the first pick is generic, the second is topic-only, and later picks
            // combine generic, art and topic entries.
            when (genCount) {
                0 -> peldaTixLists.addAll(gameExperience)
                // On the second pick the pool holds only topic entries. In mystery mode with a
                // null category or no known key, the pool is just the 10 mystery entries. If all
                // 10 are already recorded, the fallback returns a gameExperience entry instead.
                1 -> {
                    // Iterates the full category list, not only the intersection. Unknown keys map
                    // to an empty list, and a repeated key adds its list again.
                    category?.forEach {
                        peldaTixLists.addAll(bulletsForCategory(it))
                    }
                    if (isMysterySolved) {
                        peldaTixLists.addAll(mystery)
                    }
                }
                else -> {
                    // From the third pick on, mystery entries are no longer added, even in mystery
                    // mode.
                    peldaTixLists.addAll(gameExperience)
                    peldaTixLists.addAll(artPerception)
                    category?.forEach {
                        peldaTixLists.addAll(bulletsForCategory(it))
                    }
                }
            }
        } else {
            // Used for a stage with no known key that is not in mystery mode. It follows the same
            // schedule, but artPerception takes the place of the topic lists.
            when (genCount) {
                0 -> peldaTixLists.addAll(gameExperience)
                1 -> peldaTixLists.addAll(artPerception)
                else -> {
                    peldaTixLists.addAll(gameExperience)
                    peldaTixLists.addAll(artPerception)
                }
            }
        }
        // The count goes up before filtering, so a pick that ends in the fallback still advances
        // the schedule. A parse failure in generateOne happens before this point and leaves
        // genCount unchanged.
        genCount++ //一局游戏最开始是从0开始
        //去掉历史记录 1. 最后记录 2. 开始之前的所有记录
        val appearFilter = peldaTixLists.filter {
            // History stores display text, so each candidate is resolved through the activity's
            // resources and compared as a string, not by id. The same id resolved under another
            // locale gives different text and counts as unseen.
            val text = activity.resources.getString(it.textResId)
            // Each candidate is scanned against every record in both lists. The cost therefore
            // grows with pool size times the number of records.
            newRecords.firstOrNull { record ->
                record.text == text
            } == null && historyRecord.firstOrNull { record ->
                record.text == text
            } == null
        }
        return if (appearFilter.isNotEmpty()) {
            // Draws uniformly over the filtered list. Duplicate entries survive the filter, so
            // they keep their extra weight.
            appearFilter.random()
        } else { //没有可用的复合要求的弹幕了
            // Reached when every candidate in the pool is already recorded. An example is the
            // second pick of a mystery stage after all 10 mystery texts have been recorded.
            if (DebugInfoHelper.isShowDebugInfo()) {
                // The toast is shown only when debug info is on; release behaviour is just the
                // fallback below.
                IToast.showShort("没有可用的复合要求的弹幕了!")
            }
            gameExperience.random()
        }
    }

    /**
     * These TypeToken subclasses capture List<String> and List<Record> for Gson. A new instance is
     * created at each parse.
     */
    private class BulletCategoryType : TypeToken<List<String>>()
    private class RecordListType : TypeToken<List<Record>>()

    /**
     * Loads saved records asynchronously and returns at once. historyRecord is filled only when
     * the coroutine finishes, so picks made before then do not see the saved history. After
     * loading, it prunes old records and writes the pruned set back.
     */
    fun getCacheRecord() {
        MainScope().launch {
            // The database read runs on the IO dispatcher. The coroutine then resumes on
            // MainScope's main dispatcher before touching historyRecord.
            val caches = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().cacheDao.getCacheByKey("PeldaTixRecord")
                    .mapNotNull {
                        // Each stored value is parsed on its own. A value that fails to parse is
                        // reported and dropped by mapNotNull, so the others still load, and
                        // flatten joins the parsed lists into one.
                        kotlin.runCatching {
                            Gson().fromJson<List<Record>>(
                                it,
                                RecordListType().type
                            )
                        }.onFailure { e ->
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }.getOrNull()
                    }.flatten()
            }
            // The loaded records are appended to whatever historyRecord already holds.
            historyRecord.addAll(caches)
            //只取31天内记录
            val now = System.currentTimeMillis()
            // Keeps records whose firstAppearTime is at most 31 days old. The product 31*24*60*60
            // = 2,678,400 fits in an Int, and multiplying by 1000L makes 2,678,400,000 ms as a
            // Long, a value larger than an Int can hold. A record first seen 32 days ago is
            // dropped, so its text can be picked again.
            val recent = historyRecord.asSequence()
                .map {
                    it
                }
                .filter { now - it.firstAppearTime <= 31 * 24 * 60 * 60 * 1000L }
                .toList()
            // historyRecord is a val, so its contents are replaced in place rather than the list
            // being reassigned.
            historyRecord.clear()
            historyRecord.addAll(recent)
            // Writes the pruned history plus the current newRecords, so expired records are
            // removed from storage as well.
            saveRecord()
        }
    }

    /**
     * 记录新的弹幕
     */
    fun record(text: String) {
        // Skips a text already present in either list. Each text is therefore stored once and
        // keeps its first timestamp, and count is always 1 from this method.
        if (historyRecord.firstOrNull { it.text == text } != null) {
        } else if (newRecords.firstOrNull { it.text == text } != null) {
        } else {
            // This timestamp is what the 31-day cut in getCacheRecord measures against.
            newRecords.add(Record(text, 1, System.currentTimeMillis()))
        }
    }

    /**
     * 保存弹幕记录
     */
    fun saveRecord() {
        // Serialises historyRecord followed by newRecords on the calling thread. The stored
        // snapshot holds exactly the records present at the call, even though the write runs later
        // on IO. If JSON building fails, the error is reported and nothing is written.
        kotlin.runCatching {
            CacheEntity(
                "PeldaTixRecord",
                Gson().toJson(historyRecord + newRecords)
            )
        }.onFailure { e ->
            FirebaseCrashlytics.getInstance().recordException(e)
        }.getOrNull()?.let { cache ->
            MainScope().launch(Dispatchers.IO) {
                kotlin.runCatching {
                    // Any database error from the delete or the insert is reported to Crashlytics
                    // and not rethrown, so callers get no signal of the outcome.
                    DatabaseManager.getInstance().cacheDao.deleteCacheByKey("PeldaTixRecord")
                    DatabaseManager.getInstance().cacheDao.insertCache(cache)
                }.onFailure { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Stored as JSON under the "PeldaTixRecord" key. The shown code reads only text and
     * firstAppearTime back.
     */
    data class Record(
        val text: String,
        val count: Int,
        val firstAppearTime: Long
    ) : Serializable

    /**
     * Pairs a number with a string resource id. Selection and history use only textResId, resolved
     * to text, and nothing in this class reads id; as a data class, equality compares both fields.
     */
    data class PeldaTixBean(val id: Int, val textResId: Int)


}
