/*
 * Builds the screen for a circle-rotate puzzle and connects it to a game controller taken from a
 * shared holder. inflateViewBinding inflates the layout, looks up each required child view in a
 * fixed order and packs them into a GarroVikBinding, stopping at the first one that is absent.
 * buildGamePlugins then combines that binding with the shared controller to create a view holder,
 * adapter, touch handler and top-bar presenter. Because binding and gameController are lateinit,
 * the binding must exist before buildGamePlugins runs, and calling getController or
 * getBaseGameController before buildGamePlugins throws UninitializedPropertyAccessException.
 */
package com.minovex.game.mobile.`fun`.game.garroVik

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import plugins.ActivityPlugin
import plugins.CircleRotateExtension
import plugins.CircleRotatePlugin
import plugins.GameControllerInterface
import plugins.TopBarCallback
import plugins.TopBarPresenter

import com.minovex.game.mobile.`fun`.game.CompleteImageView
import com.minovex.game.mobile.`fun`.game.SolidFrameLayout
import com.minovex.game.mobile.`fun`.game.journey.JourneyOtherTypeActivityInterface
import com.minovex.game.mobile.`fun`.game.widget.JourneyGameEntryToastView
import com.minovex.game.mobile.`fun`.game.widget.StarsShiningView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

import jigsaw.puzzle.game.banana.R

import log.Logger2 as Logger

import garrovik.GarroVikGameController
import garrovik.GarroVikHelper
import garrovik.GarroVikViewHolder
import garrovik.GarroVikGameState

import gamedata.GameHolder

import circleinput.GarroVikAdapter
import circleinput.GarroVikTouchHandler

import databinding.GarroVikBinding
import databinding.TopBarBinding

/**
 * This activity plays the circle-rotate game. Views come from a hand-built GarroVikBinding,
 * and the controller is taken from GameHolder.
 */
class GarroVikGameActivity : JourneyOtherTypeActivityInterface() {

    /**
     * Assigned only inside inflateViewBinding, and only after every lookup succeeds; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: GarroVikBinding
    /**
     * Set in buildGamePlugins by casting the holder's shared controller; if that controller is of
     * another type, the cast throws ClassCastException.
     */
    private lateinit var gameController: GarroVikGameController
    /**
     * Created in buildGamePlugins over the bound top bar, using the circle-rotate title string.
     */
    lateinit var topBarPresenter: TopBarPresenter<GarroVikGameState>

    override fun inflateViewBinding(): ViewBinding {
        // Inflated with no parent, so the root gets no layout params from a container and is not
        // attached here.
        val root = layoutInflater.inflate(R.layout.activity_puzzle_circle_rotate, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.ad_banner
        // The do-while(false) runs exactly once and gives each lookup a break exit. Any null
        // lookup skips past the return to the exception below, with missingId still holding the id
        // that failed. For example, if bg_origin is absent, missingId equals R.id.bg_origin when
        // the loop exits.
        do {
            val adBanner = ViewBindings.findChildViewById<FrameLayout>(root, R.id.ad_banner) ?: break
            missingId = R.id.bg_iv
            val bgIv = ViewBindings.findChildViewById<ImageView>(root, R.id.bg_iv) ?: break
            missingId = R.id.bg_origin
            val bgOrigin = ViewBindings.findChildViewById<ImageView>(root, R.id.bg_origin) ?: break
            missingId = R.id.btn_generate
            val btnGenerate = ViewBindings.findChildViewById<Button>(root, R.id.btn_generate) ?: break
            missingId = R.id.draging_fl
            val dragingFl = ViewBindings.findChildViewById<FrameLayout>(root, R.id.draging_fl) ?: break
            missingId = R.id.fl_operate
            val flOperate = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_operate) ?: break
            missingId = R.id.fl_rcl
            val flRcl = ViewBindings.findChildViewById<ShadowFrameLayout>(root, R.id.fl_rcl) ?: break
            missingId = R.id.fl_rcl_bg
            val flRclBg = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_rcl_bg) ?: break
            missingId = R.id.fl_share_container
            val flShareContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_share_container) ?: break
            // The root is cast rather than looked up, so a root that is not a FrameLayout throws
            // ClassCastException instead of the missing-view error. missingId is not changed for
            // this step.
            val rootLayout = root as FrameLayout
            missingId = R.id.image_frame
            val imageFrame = ViewBindings.findChildViewById<View>(root, R.id.image_frame) ?: break
            missingId = R.id.image_origin
            val imageOrigin = ViewBindings.findChildViewById<CompleteImageView>(root, R.id.image_origin) ?: break
            missingId = R.id.img_share
            val imgShare = ViewBindings.findChildViewById<ImageView>(root, R.id.img_share) ?: break
            missingId = R.id.jigsaw_slogan
            val jigsawSlogan = ViewBindings.findChildViewById<ImageView>(root, R.id.jigsaw_slogan) ?: break
            missingId = R.id.solid_layout
            val solidLayout = ViewBindings.findChildViewById<SolidFrameLayout>(root, R.id.solid_layout) ?: break
            missingId = R.id.stars_shining_view
            val starsShiningView = ViewBindings.findChildViewById<StarsShiningView>(root, R.id.stars_shining_view) ?: break
            missingId = R.id.start_anim_part
            val startAnimPart = ViewBindings.findChildViewById<FrameLayout>(root, R.id.start_anim_part) ?: break
            missingId = R.id.stub_complete
            val stubComplete = ViewBindings.findChildViewById<ViewStub>(root, R.id.stub_complete) ?: break
            missingId = R.id.stub_debug
            val stubDebug = ViewBindings.findChildViewById<ViewStub>(root, R.id.stub_debug) ?: break
            missingId = R.id.toast_view
            val toastView = ViewBindings.findChildViewById<JourneyGameEntryToastView>(root, R.id.toast_view) ?: break
            missingId = R.id.top_bar_container
            val topBarContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.top_bar_container) ?: break
            missingId = R.id.top_bar_include
            val topBarView = ViewBindings.findChildViewById<View>(root, R.id.top_bar_include) ?: break
            // Wraps the included top bar view in its own TopBarBinding, which buildGamePlugins
            // later passes to TopBarPresenter.
            val topBarInclude = TopBarBinding.bind(topBarView)
            missingId = R.id.touch_receive_fl
            val touchReceiveFl = ViewBindings.findChildViewById<FrameLayout>(root, R.id.touch_receive_fl) ?: break
            missingId = R.id.zoomLayout
            val zoomLayout = ViewBindings.findChildViewById<JigsawZoomLayout2>(root, R.id.zoomLayout) ?: break
            // The arguments are positional and must follow GarroVikBinding's constructor order.
            // The root FrameLayout fills both the first and the eleventh slot.
            binding = GarroVikBinding(
                rootLayout, adBanner, bgIv, bgOrigin,
                btnGenerate, dragingFl, flOperate, flRcl,
                flRclBg, flShareContainer, rootLayout, imageFrame, imageOrigin,
                imgShare, jigsawSlogan, solidLayout, starsShiningView, startAnimPart,
                stubComplete, stubDebug, toastView, topBarContainer, topBarInclude,
                touchReceiveFl, zoomLayout
            )
            return binding
        } while (false)
        // Reached only through a break. Converting the id to its resource name makes the message
        // readable instead of showing a bare integer.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getController(): GarroVikGameController {
        return gameController
    }

    override fun getBaseGameController(): GameControllerInterface {
        return gameController
    }

    override fun initPlugins() {
        super.initPlugins()
        // Runs after the superclass's plugin setup has completed.
        CircleRotatePlugin(this).install()
    }

    override fun buildGamePlugins() {
        // Must run before getController is used and before the view holder below is built, since
        // both depend on this controller.
        gameController = GameHolder.instance.controller as GarroVikGameController
        // Gives this activity to the controller's puzzle adapter before any views are wired.
        gameController.puzzleAdapter.adaptPuzzleNoRclActivity(this)
        Logger.log("asdewwea", 5, "buildGarroVikGamePlugin")
        // Takes the origin background image and the solid layout from the binding, so binding must
        // already be assigned at this point.
        val viewHolder = GarroVikViewHolder(binding.bgOrigin, binding.solidLayout, gameController)
        val adapter = GarroVikAdapter(this)
        // Receives the view holder and adapter created just above, with null as its second
        // argument.
        val touchHandler = GarroVikTouchHandler(this, null, viewHolder, adapter)
        val title = getString(R.string.circle_rotate_title)
        // TopBarCallback receives this activity. The presenter is stored in a public field, so
        // code outside this method can reach it.
        topBarPresenter = TopBarPresenter(this, binding.topBarInclude, TopBarCallback(this), title)
        ActivityPlugin(this)
        GarroVikHelper(this)
        CircleRotateExtension(this)
    }
}
