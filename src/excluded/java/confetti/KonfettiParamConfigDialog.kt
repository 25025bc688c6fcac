/*
 * Builds a full-screen debug dialog whose inputs read and edit the confetti settings held by
 * ConfettiManager.instance. onCreate inflates ParamDialogBinding and sizes the window. For each
 * input it writes the current setting first and attaches its TextWatcher or checked listener only
 * afterwards, so showing a value never feeds back into the manager. Each watcher parses the new
 * text on every change and stores the result on the manager, either toasting the parse error or
 * dropping the edit silently. Shape buttons get ShapeSelectAction or ShapeRemoveListener objects
 * built from this dialog and an index, their enabled state comes from manager.shapes, and ratio
 * inputs store a per-shape number and then call removeThenAdd for that shape.
 */
package confetti

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import app.binding.ParamDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.StyleRes2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.IToast
import particles.ColorSizeItem

/**
 * 彩条参数设置/效果调试弹窗
 */
class KonfettiParamConfigDialog(val activity: PuzzleNormalActivity) : BaseDialog(activity, StyleRes2.AppDialog) {
    /**
     * This is valid only after onCreate has inflated the layout.
     */
    lateinit var binding: ParamDialogBinding

    /**
     * DEFAULT_INDEX is a compile-time constant, so each DEFAULT_INDEX + n passed to
     * ShapeSelectAction below is a fixed Int, from 0 for binding.B up to 9 for binding.I.
     */
    companion object {
        /**
         * This is the base index for ShapeSelectAction, and the shape buttons add 1 to 9 to it.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Every field writes straight into ConfettiManager.instance as it changes. There is no apply
     * or cancel step, so edits stay on the manager after the dialog closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here, before any ShapeSelectAction or ShapeRemoveListener is given
        // this dialog, so binding is already set by the time those objects hold the dialog.
        binding = ParamDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window settings are applied after setContentView. The dialog opens without animation and
        // fills the screen.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        // MATCH_PARENT on both axes makes the window span the full width and height. The !! on
        // window throws a NullPointerException if the dialog has no window at this point.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // manager is read once and is used only for initial text, checkbox state and button
        // enabled state. Every watcher reads ConfettiManager.instance again when it runs, so each
        // edit writes to whatever instance returns at that moment.
        val manager = ConfettiManager.instance

        // This button uses DEFAULT_INDEX itself, while the nine shape buttons below use
        // DEFAULT_INDEX plus 1 to 9.
        binding.B.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX))

        // binding.i, s, f, v, w, r and q share this shape: a hint, the current value, and a
        // watcher that parses and stores the text. These seven are the only ones here that report
        // a failed parse through IToast.showLong.
        binding.i.apply {
            // A hint is shown only while the text is empty. Because the next step fills in the
            // current value, the hint appears once the user clears the input.
            hint = "发射方向【0-360】"
            // The field is filled before the watcher is attached, so showing the current value
            // does not write it back to the manager.
            text = manager.angle.toString()
            // TextWatcher needs all three callbacks. In every watcher in this file only
            // onTextChanged does any work, and beforeTextChanged and afterTextChanged stay empty.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // This runs on every keystroke, so partial input is applied as it is typed:
                // entering "270" stores 2, then 27, then 270. Clearing the field keeps the last
                // stored value, because empty text is skipped. A lone "-" fails to parse and its
                // exception message is shown as a toast.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // runCatching catches any Throwable raised inside the block, so an exception
                    // from the angle setter itself would also end in the toast instead of
                    // propagating out of the callback.
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // The 0-360 range in the hint is not checked, so any Int is stored.
                            ConfettiManager.instance.angle = s.toString().toInt()
                        }
                    }.onFailure {
                        // Text too large for an Int, such as "3000000000", makes toInt throw
                        // NumberFormatException, and it is reported here like any other bad input.
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.s.apply {
            hint = "发射范围【0-360】"
            // Spread gets the same keystroke-by-keystroke behavior as angle: typing "90" stores 9
            // and then 90, and deleting back to "9" stores 9 again.
            text = manager.spread.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.spread = s.toString().toInt()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.f.apply {
            hint = "彩带元素数量"
            // The count is stored as typed, so "0" or "-5" parses and reaches the manager, because
            // no bound is checked in this watcher.
            text = manager.elementCount.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.elementCount = s.toString().toInt()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.v.apply {
            hint = "x轴相对位置【0-1】"
            // The initial text is the Double's own toString, for example "0.5", and it parses back
            // to the same value if the user edits and restores it.
            text = manager.x.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // Any Double text such as "0.5" is accepted, and the 0-1 range in the
                            // hint is not checked.
                            ConfettiManager.instance.x = s.toString().toDouble()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.w.apply {
            hint = "y轴相对位置【0-1】"
            text = manager.y.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Partial decimals pass through several states. Typing ".5" first sends ".", which
                // fails and toasts, and then ".5", which stores 0.5. Typing "0." stores 0.0 on the
                // way.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.y = s.toString().toDouble()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.r.apply {
            hint = "最小速度"
            // The starting text comes straight from minSpeed, and editing it stores each
            // intermediate Int, as with the other numeric inputs.
            text = manager.minSpeed.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // Minimum and maximum speed are stored independently, and nothing
                            // keeps the minimum at or below the maximum.
                            ConfettiManager.instance.minSpeed = s.toString().toInt()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        }

        // Backspacing also stores values. Deleting "150" one character at a time stores 15 and
        // then 1, and the stored maxSpeed stays 1 once the text is empty.
        binding.q.apply {
            hint = "最大速度"
            text = manager.maxSpeed.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.maxSpeed = s.toString().toInt()
                        }
                    }.onFailure {
                        IToast.showLong(it.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        }

        binding.p.apply {
            hint = "彩带大小(数组逗号分隔)"
            // The text is filled from sizeStr and is not parsed at creation. sizeList changes only
            // when this watcher parses a new string.
            text = manager.sizeStr.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This watcher has no onFailure, so a bad list such as "8,,12" is dropped
                    // without a toast, because its empty middle entry fails toInt.
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // Sizes must be plain integers separated by bare commas, so "8,12,16"
                            // yields three items. "8, 12" or a trailing comma throws and the edit
                            // is skipped.
                            val list = s.toString().split(",").map {
                                // Each entry becomes one ColorSizeItem built from its Int, in the
                                // order typed. Negative entries such as "-4" parse and are passed
                                // on unchanged.
                                ColorSizeItem(it.toInt())
                            }.toMutableList()
                            // This local shadows the outer manager and is read again from
                            // ConfettiManager.instance.
                            val manager = ConfettiManager.instance
                            manager.sizeStr = s.toString()
                            // sizeStr and sizeList are written only after every entry has parsed,
                            // so the two always change together.
                            manager.sizeList = list
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.j.apply {
            hint = "彩带颜色(数组逗号分隔)"
            text = manager.colorStr.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // There is no onFailure here either. split keeps empty entries, so a trailing
                    // comma in "FF0000," adds an empty entry that fails toLong and discards the
                    // whole edit.
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // Colors are parsed as Long and then cut to Int, which keeps the low
                            // 32 bits: "FFFFFFFF" gives 4294967295 and then -1, and "FF00FF00"
                            // gives -16711936. More than 16 hex digits overflows Long and throws.
                            val list = s.toString().split(",").map {
                                // Each comma-separated entry is read as hex after the first "0x"
                                // or "0X" is removed, so "0xFF0000,00FF00" gives 16711680 and
                                // 65280. An entry with a space throws. Then the whole edit is
                                // dropped silently and colorStr and colorList keep their old values.
                                it.replaceFirst("0[xX]".toRegex(), "").toLong(16).toInt()
                            }.toMutableList()
                            // The manager is read again so that colorStr and colorList are set on
                            // the same instance, one right after the other.
                            val manager = ConfettiManager.instance
                            manager.colorStr = s.toString()
                            manager.colorList = list
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.k.apply {
            hint = "速度衰减率"
            text = manager.damping.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        // From this field on, parse failures are swallowed without a toast, and a
                        // bad value leaves the previous one in place.
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.damping = s.toString().toFloat()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.u.apply {
            hint = "元素最小存活时间"
            // The starting text comes from customConfig, not from a property on the manager,
            // unlike the maximum lifetime below.
            text = manager.customConfig.timeToLiveBegin.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // Inside with, customConfig names the manager's property, so the copy
                            // is made from the current config and assigned back to the same
                            // instance.
                            with(ConfettiManager.instance) {
                                // customConfig is replaced by a copy with one field changed rather
                                // than mutated, so the manager holds a new instance after each
                                // edit.
                                customConfig = customConfig.copy(timeToLiveBegin = s.toString().toLong())
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.t.apply {
            hint = "元素最大存活时间"
            text = manager.timeToLive.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // toLong accepts values beyond the Int range, such as "5000000000". Nothing here
                // compares the new maximum with customConfig.timeToLiveBegin.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            // The maximum is stored on the manager itself, while the minimum lives
                            // in customConfig.
                            ConfettiManager.instance.timeToLive = s.toString().toLong()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.o.apply {
            hint = "元素发射时长(大于元素数)"
            // sendDuration is stored on its own, and nothing compares it with elementCount. "10"
            // is kept even when elementCount is 100.
            text = manager.sendDuration.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.sendDuration = s.toString().toLong()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.l.apply {
            hint = "重力效果"
            text = manager.customConfig.applyGravity.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // The text starts as "true" or "false". Backspacing "true" passes through "tru",
                // which stores false until the full word is typed again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            with(ConfettiManager.instance) {
                                // toBoolean yields true only for "true" in any letter case. Any
                                // other text, including "1" or "yes", stores false instead of
                                // failing.
                                customConfig = customConfig.copy(applyGravity = s.toString().toBoolean())
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.h.apply {
            hint = "粒子消失动画乘子，越大动画越快"
            // The starting text comes from an Int, so it has no decimal point. Retyping "3" stores
            // 3, while "3." fails and leaves 3 in place.
            text = manager.customConfig.alphaMultiplier.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            with(ConfettiManager.instance) {
                                // This is parsed as Int, so a fractional multiplier such as "1.5"
                                // is rejected.
                                customConfig = customConfig.copy(alphaMultiplier = s.toString().toInt())
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.m.apply {
            hint = "水平下落中心点数量"
            // Counts of 0 or below parse and are stored as typed, because this watcher checks no
            // bound.
            text = manager.horizontalFallCenterCount.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.horizontalFallCenterCount = s.toString().toInt()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.n.apply {
            hint = "水平下落中心点范围边界margin"
            // The margin takes whole numbers only: "20" is stored, while "20.5" fails silently and
            // the old margin stays.
            text = manager.horizontalFallMargin.toString()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    runCatching {
                        if (!s.isNullOrEmpty()) {
                            ConfettiManager.instance.horizontalFallMargin = s.toString().toInt()
                        }
                    }

                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        // When the shape is already in manager.shapes, its add button is disabled and its remove
        // button enabled, and the reverse otherwise. This state is worked out once, when the
        // dialog is created.
        if (manager.shapes.contains(manager.shapeSquare)) {
            // Q and R are the add and remove pair for shapeSquare. Eight more pairs follow in the
            // same layout, each tied to one shape property on the manager.
            binding.Q.isEnabled = false
            binding.R.isEnabled = true
        } else {
            binding.Q.isEnabled = true
            binding.R.isEnabled = false
        }
        // Select buttons use setCustomClickListener with an action object, while remove buttons
        // use the plain setOnClickListener. Both receive this dialog.
        binding.Q.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 1))
        // Remove listeners are indexed 0 to 8, one less than the matching select action. Square,
        // for example, is 1 for select and 0 for remove.
        binding.R.setOnClickListener(ShapeRemoveListener(this, 0))

        // contains compares with equals, so an entry in manager.shapes that equals shapeCircle
        // counts as present even if it is a different instance.
        if (manager.shapes.contains(manager.shapeCircle)) {
            binding.G.isEnabled = false
            binding.H.isEnabled = true
        } else {
            binding.G.isEnabled = true
            binding.H.isEnabled = false
        }
        binding.G.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 2))
        // Circle is paired as select index 2 and remove index 1, following the one-apart rule.
        binding.H.setOnClickListener(ShapeRemoveListener(this, 1))

        if (manager.shapes.contains(manager.shapeRect)) {
            binding.O.isEnabled = false
            binding.P.isEnabled = true
        } else {
            binding.O.isEnabled = true
            binding.P.isEnabled = false
        }
        binding.O.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 3))
        binding.P.setOnClickListener(ShapeRemoveListener(this, 2))

        // Star is paired as select index 4 and remove index 3.
        if (manager.shapes.contains(manager.shapeStar)) {
            binding.S.isEnabled = false
            binding.T.isEnabled = true
        } else {
            binding.S.isEnabled = true
            binding.T.isEnabled = false
        }
        binding.S.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 4))
        binding.T.setOnClickListener(ShapeRemoveListener(this, 3))

        if (manager.shapes.contains(manager.shapePolygon)) {
            binding.M.isEnabled = false
            binding.N.isEnabled = true
        } else {
            binding.M.isEnabled = true
            binding.N.isEnabled = false
        }
        binding.M.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 5))
        binding.N.setOnClickListener(ShapeRemoveListener(this, 4))

        // shape1 is paired as select index 6 and remove index 5.
        if (manager.shapes.contains(manager.shape1)) {
            binding.K.isEnabled = false
            binding.L.isEnabled = true
        } else {
            binding.K.isEnabled = true
            binding.L.isEnabled = false
        }
        binding.K.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 6))
        binding.L.setOnClickListener(ShapeRemoveListener(this, 5))

        if (manager.shapes.contains(manager.shape2)) {
            binding.W.isEnabled = false
            binding.X.isEnabled = true
        } else {
            binding.W.isEnabled = true
            binding.X.isEnabled = false
        }
        binding.W.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 7))
        binding.X.setOnClickListener(ShapeRemoveListener(this, 6))


        // shape3 is paired as select index 8 and remove index 7.
        if (manager.shapes.contains(manager.shape3)) {
            binding.U.isEnabled = false
            binding.V.isEnabled = true
        } else {
            binding.U.isEnabled = true
            binding.V.isEnabled = false
        }
        binding.U.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 8))
        binding.V.setOnClickListener(ShapeRemoveListener(this, 7))


        if (manager.shapes.contains(manager.shape4)) {
            binding.I.isEnabled = false
            binding.J.isEnabled = true
        } else {
            binding.I.isEnabled = true
            binding.J.isEnabled = false
        }
        // shape4 is the last pair, with select index 9 and remove index 8, the highest index on
        // each side.
        binding.I.setCustomClickListener(action = ShapeSelectAction(this, DEFAULT_INDEX + 9))
        binding.J.setOnClickListener(ShapeRemoveListener(this, 8))


        // Ratio fields are filled before their watchers are added below, so the initial text does
        // not trigger removeThenAdd.
        binding.E.text = manager.squareRatio.toString()
        binding.e.text = manager.circleRatio.toString()
        binding.D.text = manager.rectRatio.toString()
        // stareRatio is the ratio for shapeStar, and the binding.F watcher below stores it and
        // passes shapeStar to removeThenAdd.
        binding.F.text = manager.stareRatio.toString()
        binding.C.text = manager.polygonRatio.toString()
        binding.y.text = manager.oneRatio.toString()
        binding.A.text = manager.twoRatio.toString()
        binding.z.text = manager.threeRatio.toString()
        binding.x.text = manager.fourRatio.toString()

        // The ratio watchers have no onFailure, so input such as "1.5" fails toInt and is ignored
        // with no toast, leaving the stored ratio unchanged.
        binding.E.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            // The ratio is stored before removeThenAdd runs with the same shape,
                            // so that call sees the new value.
                            this.squareRatio = s.toString().toInt()
                            // This runs on each keystroke, so typing "25" calls removeThenAdd
                            // twice, first after storing 2 and then after storing 25. It is called
                            // whether or not manager.shapes holds shapeSquare, and the add and
                            // remove buttons are not updated afterwards.
                            removeThenAdd(this.shapeSquare)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.e.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.circleRatio = s.toString().toInt()
                            // circleRatio and shapeCircle are paired the same way: the ratio is
                            // stored first and the shape is passed on next.
                            removeThenAdd(this.shapeCircle)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.D.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.rectRatio = s.toString().toInt()
                            removeThenAdd(this.shapeRect)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.F.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.stareRatio = s.toString().toInt()
                            // The stored property is stareRatio, and the shape passed on is
                            // shapeStar.
                            removeThenAdd(this.shapeStar)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.C.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.polygonRatio = s.toString().toInt()
                            removeThenAdd(this.shapePolygon)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.y.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.oneRatio = s.toString().toInt()
                            // oneRatio goes with shape1, matching the binding.K and binding.L pair
                            // above.
                            removeThenAdd(this.shape1)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.A.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.twoRatio = s.toString().toInt()
                            removeThenAdd(this.shape2)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.z.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.threeRatio = s.toString().toInt()
                            removeThenAdd(this.shape3)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.x.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runCatching {
                    if (!s.isNullOrEmpty()) {
                        with(ConfettiManager.instance) {
                            this.fourRatio = s.toString().toInt()
                            // fourRatio goes with shape4, the same shape as the binding.I and
                            // binding.J buttons.
                            removeThenAdd(this.shape4)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        // The checked state is set before its listener is attached, so this initial value is not
        // passed to ShapeToggleListener.
        binding.g.isChecked = manager.disappearBeforeBottom
        // ShapeToggleListener is keyed by position: 0 for this checkbox and 1 for binding.c.
        binding.g.setOnCheckedChangeListener(ShapeToggleListener(0))

        // bothSlide is loaded the same way. Unlike the shape button listeners, ShapeToggleListener
        // is given no reference to this dialog, only its position.
        binding.c.isChecked = manager.bothSlide
        binding.c.setOnCheckedChangeListener(ShapeToggleListener(1))

    }

}
