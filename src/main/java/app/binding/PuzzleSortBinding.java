/*
 * Wraps the activity_puzzle_sort layout. bind finds each required child by id in a fixed order and
 * binds the top_bar_include subtree through ViewSolroRa3Binding. It then builds one holder of
 * final references whose root is a FrameLayout. inflate creates the tree with the parent's
 * LayoutParams and then calls bind, so every path goes through the same checks. The first id not
 * found stops binding with a NullPointerException naming that id, and no holder is created.
 * getRoot and rootFrame return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.func.game.CompleteImageView;
import com.minovex.game.mobile.func.game.SolidFrameLayout;
import com.minovex.game.mobile.func.game.widget.JourneyGameEntryToastView;
import com.minovex.game.mobile.func.game.widget.StarsShiningView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

public final class PuzzleSortBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the view it was given, cast to FrameLayout, so this is the
     * top of the inflated tree.
     */
    public final FrameLayout rootView;

    public final FrameLayout adBanner;

    public final ImageView bgIv;

    public final ImageView bgOrigin;

    public final FrameLayout dragingFl;

    public final FrameLayout flHint;

    public final FrameLayout flOperate;

    public final FrameLayout flPieces;

    public final FrameLayout flPiecesMirror;

    public final FrameLayout flPiecesShadow;

    public final ShadowFrameLayout flRcl;

    public final FrameLayout flRclBg;

    public final FrameLayout flShareContainer;

    /**
     * The same object as rootView, because bind passes its rootFrame local into both constructor
     * slots.
     */
    public final FrameLayout rootFrame;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    public final View imageFrame;

    public final CompleteImageView imageOrigin;

    public final ImageView imgShare;

    public final ImageView jigsawSlogan;

    /**
     * Found under ViewIds.layout, not under an id matching this field name.
     */
    public final FrameLayout contentLayout;

    public final FrameLayout linkedDraggingFl;

    public final SolidFrameLayout solidLayout;

    public final StarsShiningView starsShiningView;

    public final FrameLayout startAnimPart;

    /**
     * Both stub fields keep pointing at the ViewStub objects. After ViewStub.inflate a stub
     * removes itself from the tree, so these references no longer lead to the inflated content.
     */
    public final ViewStub stubComplete;

    public final ViewStub stubDebug;

    public final JourneyGameEntryToastView toastView;

    public final FrameLayout topBarContainer;

    /**
     * A nested binding for the included top bar rather than the raw included View; the bar's own
     * views are reached through it.
     */
    public final ViewSolroRa3Binding topBarInclude;

    public final FrameLayout touchReceiveFl;

    public final JigsawZoomLayout2 zoomLayout;

    /**
     * Stores the references as given, in parameter order. Many parameters share the FrameLayout
     * type, so a caller that swaps two of them compiles and silently binds the wrong views.
     */
    public PuzzleSortBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner, @NonNull ImageView bgIv, @NonNull ImageView bgOrigin, @NonNull FrameLayout dragingFl, @NonNull FrameLayout flHint, @NonNull FrameLayout flOperate, @NonNull FrameLayout flPieces, @NonNull FrameLayout flPiecesMirror, @NonNull FrameLayout flPiecesShadow, @NonNull ShadowFrameLayout flRcl, @NonNull FrameLayout flRclBg, @NonNull FrameLayout flShareContainer, @NonNull FrameLayout rootFrame, @NonNull View imageFrame, @NonNull CompleteImageView imageOrigin, @NonNull ImageView imgShare, @NonNull ImageView jigsawSlogan, @NonNull FrameLayout contentLayout, @NonNull FrameLayout linkedDraggingFl, @NonNull SolidFrameLayout solidLayout, @NonNull StarsShiningView starsShiningView, @NonNull FrameLayout startAnimPart, @NonNull ViewStub stubComplete, @NonNull ViewStub stubDebug, @NonNull JourneyGameEntryToastView toastView, @NonNull FrameLayout topBarContainer, @NonNull ViewSolroRa3Binding topBarInclude, @NonNull FrameLayout touchReceiveFl, @NonNull JigsawZoomLayout2 zoomLayout) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.bgIv = bgIv;
        this.bgOrigin = bgOrigin;
        this.dragingFl = dragingFl;
        this.flHint = flHint;
        this.flOperate = flOperate;
        this.flPieces = flPieces;
        this.flPiecesMirror = flPiecesMirror;
        this.flPiecesShadow = flPiecesShadow;
        this.flRcl = flRcl;
        this.flRclBg = flRclBg;
        this.flShareContainer = flShareContainer;
        this.rootFrame = rootFrame;
        this.imageFrame = imageFrame;
        this.imageOrigin = imageOrigin;
        this.imgShare = imgShare;
        this.jigsawSlogan = jigsawSlogan;
        this.contentLayout = contentLayout;
        this.linkedDraggingFl = linkedDraggingFl;
        this.solidLayout = solidLayout;
        this.starsShiningView = starsShiningView;
        this.startAnimPart = startAnimPart;
        this.stubComplete = stubComplete;
        this.stubDebug = stubDebug;
        this.toastView = toastView;
        this.topBarContainer = topBarContainer;
        this.topBarInclude = topBarInclude;
        this.touchReceiveFl = touchReceiveFl;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Meets the ViewBinding contract with the covariant FrameLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup searches below view through ViewBindings.findChildViewById, and the next lookup
     * runs only when the previous one found something. Thirty ids are required in all, so the
     * nesting is thirty levels deep before the constructor call.
     */
    @NonNull
    public static PuzzleSortBinding bind(@NonNull View view) {
        // Declared up front and set only on the failure path at the end.
        String missingId;
        // id always holds the id of the lookup in progress. When a check fails, control falls out
        // of every enclosing if, and id is still the id that returned null.
        int id = ViewIds.ad_banner;
        FrameLayout adBanner = ViewBindings.findChildViewById(view, id);
        // Because the lookups are nested, the order of ids here, not the layout's order, decides
        // which missing view is reported when several are absent.
        if (adBanner != null) {
            id = ViewIds.bg_iv;
            ImageView bgIv = ViewBindings.findChildViewById(view, id);
            if (bgIv != null) {
                id = ViewIds.bg_origin;
                ImageView bgOrigin = ViewBindings.findChildViewById(view, id);
                if (bgOrigin != null) {
                    // btn_generate is part of the required set, so a layout without it fails to
                    // bind with this id in the message.
                    id = ViewIds.btn_generate;
                    Button btnGenerate = ViewBindings.findChildViewById(view, id);
                    if (btnGenerate != null) {
                        id = ViewIds.draging_fl;
                        FrameLayout dragingFl = ViewBindings.findChildViewById(view, id);
                        if (dragingFl != null) {
                            id = ViewIds.fl_hint;
                            FrameLayout flHint = ViewBindings.findChildViewById(view, id);
                            if (flHint != null) {
                                id = ViewIds.fl_operate;
                                FrameLayout flOperate = ViewBindings.findChildViewById(view, id);
                                if (flOperate != null) {
                                    id = ViewIds.fl_pieces;
                                    FrameLayout flPieces = ViewBindings.findChildViewById(view, id);
                                    if (flPieces != null) {
                                        id = ViewIds.fl_pieces_mirror;
                                        FrameLayout flPiecesMirror = ViewBindings.findChildViewById(view, id);
                                        if (flPiecesMirror != null) {
                                            id = ViewIds.fl_pieces_shadow;
                                            FrameLayout flPiecesShadow = ViewBindings.findChildViewById(view, id);
                                            if (flPiecesShadow != null) {
                                                id = ViewIds.fl_rcl;
                                                // findChildViewById is generic, so if the view under
                                                // fl_rcl is not a ShadowFrameLayout this assignment
                                                // throws ClassCastException instead of the
                                                // missing-view error.
                                                ShadowFrameLayout flRcl = ViewBindings.findChildViewById(view, id);
                                                if (flRcl != null) {
                                                    id = ViewIds.fl_rcl_bg;
                                                    FrameLayout flRclBg = ViewBindings.findChildViewById(view, id);
                                                    if (flRclBg != null) {
                                                        id = ViewIds.fl_share_container;
                                                        FrameLayout flShareContainer = ViewBindings.findChildViewById(view, id);
                                                        if (flShareContainer != null) {
                                                            // The root is cast partway through, so a root that
                                                            // is not a FrameLayout throws ClassCastException
                                                            // only after the first thirteen ids were found.
                                                            FrameLayout rootFrame = (FrameLayout) view;
                                                            id = ViewIds.image_frame;
                                                            View imageFrame = ViewBindings.findChildViewById(view, id);
                                                            if (imageFrame != null) {
                                                                id = ViewIds.image_origin;
                                                                CompleteImageView imageOrigin = ViewBindings.findChildViewById(view, id);
                                                                if (imageOrigin != null) {
                                                                    id = ViewIds.img_share;
                                                                    ImageView imgShare = ViewBindings.findChildViewById(view, id);
                                                                    if (imgShare != null) {
                                                                        id = ViewIds.jigsaw_slogan;
                                                                        ImageView jigsawSlogan = ViewBindings.findChildViewById(view, id);
                                                                        if (jigsawSlogan != null) {
                                                                            id = ViewIds.layout;
                                                                            FrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
                                                                            if (contentLayout != null) {
                                                                                id = ViewIds.linked_dragging_fl;
                                                                                FrameLayout linkedDraggingFl = ViewBindings.findChildViewById(view, id);
                                                                                if (linkedDraggingFl != null) {
                                                                                    id = ViewIds.move_hand;
                                                                                    // move_hand is required as well; its absence stops
                                                                                    // bind here, before solid_layout is looked up.
                                                                                    ImageView moveHand = ViewBindings.findChildViewById(view, id);
                                                                                    if (moveHand != null) {
                                                                                        id = ViewIds.solid_layout;
                                                                                        SolidFrameLayout solidLayout = ViewBindings.findChildViewById(view, id);
                                                                                        if (solidLayout != null) {
                                                                                            id = ViewIds.stars_shining_view;
                                                                                            StarsShiningView starsShiningView = ViewBindings.findChildViewById(view, id);
                                                                                            if (starsShiningView != null) {
                                                                                                id = ViewIds.start_anim_part;
                                                                                                FrameLayout startAnimPart = ViewBindings.findChildViewById(view, id);
                                                                                                if (startAnimPart != null) {
                                                                                                    // A ViewStub leaves the tree once inflated, so bind
                                                                                                    // relies on stub_complete and stub_debug still being
                                                                                                    // un-inflated stubs when it runs.
                                                                                                    id = ViewIds.stub_complete;
                                                                                                    ViewStub stubComplete = ViewBindings.findChildViewById(view, id);
                                                                                                    if (stubComplete != null) {
                                                                                                        id = ViewIds.stub_debug;
                                                                                                        ViewStub stubDebug = ViewBindings.findChildViewById(view, id);
                                                                                                        if (stubDebug != null) {
                                                                                                            id = ViewIds.toast_view;
                                                                                                            JourneyGameEntryToastView toastView = ViewBindings.findChildViewById(view, id);
                                                                                                            if (toastView != null) {
                                                                                                                id = ViewIds.top_bar_container;
                                                                                                                FrameLayout topBarContainer = ViewBindings.findChildViewById(view, id);
                                                                                                                if (topBarContainer != null) {
                                                                                                                    id = ViewIds.top_bar_include;
                                                                                                                    // Fetched as a plain View; the include's root type
                                                                                                                    // is left to ViewSolroRa3Binding.bind.
                                                                                                                    View topBarInclude = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (topBarInclude != null) {
                                                                                                                        // The included root becomes its own binding at once,
                                                                                                                        // before touch_receive_fl and zoomLayout are
                                                                                                                        // checked. The wrapper, not the raw view, goes to
                                                                                                                        // the constructor.
                                                                                                                        ViewSolroRa3Binding topBarIncludeBinding = ViewSolroRa3Binding.bind(topBarInclude);
                                                                                                                        id = ViewIds.touch_receive_fl;
                                                                                                                        FrameLayout touchReceiveFl = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (touchReceiveFl != null) {
                                                                                                                            // zoomLayout is the last check; the binding is built
                                                                                                                            // only when it passes.
                                                                                                                            id = ViewIds.zoomLayout;
                                                                                                                            JigsawZoomLayout2 zoomLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (zoomLayout != null) {
                                                                                                                                // rootFrame fills both the rootView and rootFrame
                                                                                                                                // slots. Every other argument is the non-null result
                                                                                                                                // of its own lookup.
                                                                                                                                return new PuzzleSortBinding(rootFrame, adBanner, bgIv, bgOrigin, dragingFl, flHint, flOperate, flPieces, flPiecesMirror, flPiecesShadow, flRcl, flRclBg, flShareContainer, rootFrame, imageFrame, imageOrigin, imgShare, jigsawSlogan, contentLayout, linkedDraggingFl, solidLayout, starsShiningView, startAnimPart, stubComplete, stubDebug, toastView, topBarContainer, topBarIncludeBinding, touchReceiveFl, zoomLayout);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first twelve ids resolve and fl_share_container does not, id equals
        // ViewIds.fl_share_container here. getResourceName turns it into the full
        // package:type/entry name used in the message.
        missingId = view.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException when id is not a valid resource, and
        // that exception would escape instead of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PuzzleSortBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root receives no LayoutParams from a container and is
        // not attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, but the parent still supplies
     * LayoutParams. When attachToParent is true the view is added by hand afterwards, and a null
     * viewGroup then throws NullPointerException at addView.
     */
    @NonNull
    public static PuzzleSortBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.activity_puzzle_sort, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after the optional addView, so a layout missing a required id is already in
        // viewGroup when the exception escapes.
        return bind(view);
    }
}
