/*
 * Collects, for one game screen, the views, plugins and level values the game code reads, based on
 * the screen's ViewBinding and its GameActivityInterface. Each property is a lazy delegate. It
 * builds a GameViewAccessor or a ViewFinder from the holder and a fixed index, invokes it once,
 * and casts the result to the declared type. No lookup runs at construction. A lookup runs on the
 * first read of its property, so that read has to come after the binding views or activity plugins
 * it draws from exist.
 */
package app.game.binding

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.animation.CompletePresenter
import app.animation.GameBasicInfo
import app.effect.PropListPlugin
import app.game.effects.CollectBarView
import app.puzzle.box.BoxScrollView
import com.minovex.game.mobile.func.game.CompleteImageView
import com.minovex.game.mobile.func.game.SolidFrameLayout
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.widget.JourneyGameEntryToastView
import com.minovex.game.mobile.func.game.widget.StarsShiningView
import com.minovex.game.mobile.widget.SeePicView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import game.plugin.PieceListAdapter
import game.plugin.RecommendHelper
import scorebar.ScoreBarView

/**
 * hold下view的所有用到的元素
 */
class GameViewHolder constructor(val viewBinding: ViewBinding, val activity: GameActivityInterface) {

    /**
     * Every element is resolved on first read and then kept. GameViewAccessor numbers are
     * independent of ViewFinder ones: index 0 here is the root, while ViewFinder 0 is the linked
     * dragging layer.
     */
    val frRoot: FrameLayout by lazy { GameViewAccessor(this, 0)() as FrameLayout }//根布局
    /**
     * The index does not follow declaration order: the accessor's numbers are spread over the
     * whole class, e.g. 2 here, 26 for solidLayout and 29 for the score bar.
     */
    val gameBoard: ImageView by lazy { GameViewAccessor(this, 2)() as ImageView }

    val unSolidLayout: FrameLayout by lazy { GameViewAccessor(this, 14)() as FrameLayout }
    val solidLayout: SolidFrameLayout  by lazy { GameViewAccessor(this, 26)() as SolidFrameLayout }

    /**
     * A non-null cast: for any binding other than the two that carry this layer, ViewFinder throws
     * and the read fails. Because lazy stores no value after a throw, a later read runs the lookup
     * again.
     */
    val linkedDraggingFl: FrameLayout by lazy { ViewFinder(this, 0)() as FrameLayout }//linked时的拖拽层

    /**
     * Nullable casts let an unsupported binding yield null instead of an exception, e.g. a sort
     * binding gives a flRcl but a null flRclBg, so callers must check both.
     */
    val flRcl: ShadowFrameLayout? by lazy { ViewFinder(this, 1)() as ShadowFrameLayout? }
    val flRclBg: FrameLayout? by lazy { ViewFinder(this, 2)() as FrameLayout? }//rcl的底色view
    /**
     * Every one of the six known bindings has a zoom layout; only an unknown binding type throws
     * here.
     */
    val zoomLayout: JigsawZoomLayout2 by lazy { ViewFinder(this, 4)() as JigsawZoomLayout2 }
    val draggingFl: FrameLayout by lazy { ViewFinder(this, 5)() as FrameLayout }
    val touchReceiveFl: FrameLayout by lazy { ViewFinder(this, 6)() as FrameLayout }
    val flTopBar: FrameLayout by lazy { GameViewAccessor(this, 11)() as FrameLayout }//topbar容器
    val topBarContainer: FrameLayout? by lazy { GameViewAccessor(this, 22)() as FrameLayout? }//topbar ui
    /**
     * Taken from the activity's main plugin, not from the binding, and read with a non-null
     * assertion, so the first read must come after that plugin has created its box list.
     */
    val boxListView: BoxScrollView by lazy { ViewFinder(this, 3)() as BoxScrollView }//box容器
    /**
     * Any Number is accepted and narrowed by toInt(), so a Float of 96.7 becomes 96. ViewFinder
     * returns 0 when the activity lacks the interface or the lookup throws.
     */
    val boxViewHeight: Int by lazy { (ViewFinder(this, 7)() as Number).toInt() }//box容器高度
    val boxAdapter: PieceListAdapter by lazy { ViewFinder(this, 8)() as PieceListAdapter }//box adapter
    /**
     * Throws for any activity other than the normal, journey, sort and GarroVik ones.
     */
    val gameTopPlugin: PropListPlugin by lazy { ViewFinder(this, 9)() as PropListPlugin }//顶部栏
    val seePicView: SeePicView by lazy { ViewFinder(this, 10)() as SeePicView }//看图放大
    val imgOrigin: CompleteImageView by lazy { ViewFinder(this, 11)() as CompleteImageView }//原图
    /**
     * Index 12 lands in ViewFinder's default branch, which serves every index outside 0 to 11.
     */
    val stubDebug: ViewStub by lazy { ViewFinder(this, 12)() as ViewStub }//debug调试的容器
    val stubComplete: ViewStub by lazy { GameViewAccessor(this, 1)() as ViewStub }//完成状态的容器
    /**
     * picId and gameId stay null when the accessor returns null; a value that is not a String
     * fails the cast.
     */
    val picId: String? by lazy { GameViewAccessor(this, 3)() as String? }//照片id
    val gameId: String? by lazy { GameViewAccessor(this, 4)() as String? }//游戏id
    /**
     * Narrowed through Number the same way as boxViewHeight; a null result throws instead of
     * giving 0.
     */
    val thisLevel: Int by lazy { (GameViewAccessor(this, 5)() as Number).toInt() }
    val rewardNum: Int by lazy { (GameViewAccessor(this, 6)() as Number).toInt() }
    val flOperate: ViewGroup by lazy { GameViewAccessor(this, 7)() as ViewGroup }//操作栏
    val imgFrmae: View by lazy { GameViewAccessor(this, 8)() as View }
    val startAnimPart: FrameLayout by lazy { GameViewAccessor(this, 9)() as FrameLayout }
    val oneBoxHeight: Int by lazy { (GameViewAccessor(this, 10)() as Number).toInt() }
    val flShareContainer: FrameLayout by lazy { GameViewAccessor(this, 12)() as FrameLayout }//分享按钮的容器
    val imgShare: ImageView by lazy { GameViewAccessor(this, 13)() as ImageView }//分享按钮
    val bgOrigin: ImageView? by lazy { GameViewAccessor(this, 15)() as ImageView? }
    val adBanner: FrameLayout by lazy { GameViewAccessor(this, 16)() as FrameLayout }//ad banner
    /**
     * A non-null String cast, unlike picId: a null result throws on first read.
     */
    val levelType: String by lazy { GameViewAccessor(this, 17)() as String }
    val isSlow: Boolean by lazy { GameViewAccessor(this, 18)() as Boolean }
    val jigsawSlogan: ImageView by lazy { GameViewAccessor(this, 19)() as ImageView }//jigsawSlogan
    val basicInfo: GameBasicInfo by lazy { GameViewAccessor(this, 20)() as GameBasicInfo }
    val toastView: JourneyGameEntryToastView by lazy { GameViewAccessor(this, 21)() as JourneyGameEntryToastView }//进入游戏时的toast
    /**
     * Not resolved by index. It stays null until some caller assigns it, and every read must allow
     * for null.
     */
    var collectElementsView: CollectBarView? = null
    val starsShiningView: StarsShiningView by lazy { GameViewAccessor(this, 23)() as StarsShiningView }//starShining
    val gamePartX: Int by lazy { (GameViewAccessor(this, 24)() as Number).toInt() }
    val gamePartY: Int by lazy { (GameViewAccessor(this, 25)() as Number).toInt() }
    val recommendHelper: RecommendHelper by lazy { GameViewAccessor(this, 27)() as RecommendHelper }

    /**
     * The only lazily resolved plugin declared nullable, so a missing complete presenter reads as
     * null instead of failing.
     */
    val gameCompletePlugin: CompletePresenter? by lazy { GameViewAccessor(this, 28)() as CompletePresenter? }

    val solroRaViewHolder: ScoreBarView  by lazy { GameViewAccessor(this, 29)() as ScoreBarView }
}
