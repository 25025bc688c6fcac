/*
 * Binds a layout with a RelativeLayout root, a button, a KonfettiView and a NumberAnimationView.
 * Each inflate path ends in bind. bind requires btn_test, fl_particles and number_view in that
 * order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.NumberAnimationView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LottieTestBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTest;

    @NonNull
    public final KonfettiView flParticles;

    @NonNull
    public final NumberAnimationView numberView;

    public LottieTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTest,
                              @NonNull KonfettiView flParticles, @NonNull NumberAnimationView numberView) {
        this.rootView = rootView;
        this.btnTest = btnTest;
        this.flParticles = flParticles;
        this.numberView = numberView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params, not for attaching. Attaching happens below and
        // needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.activity_lottie_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieTestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.btn_test;
            Button btnTest = ViewBindings.findChildViewById(rootView, id);
            if (btnTest == null) {
                break missingId;
            }

            id = ViewIds.fl_particles;
            // findChildViewById is generic, so the result is cast to KonfettiView on assignment.
            // Any other view class under fl_particles throws ClassCastException rather than the
            // missing-ID exception.
            KonfettiView flParticles = ViewBindings.findChildViewById(rootView, id);
            if (flParticles == null) {
                break missingId;
            }

            id = ViewIds.number_view;
            NumberAnimationView numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new LottieTestBinding((RelativeLayout) rootView, btnTest, flParticles, numberView);
        }
        // id holds the ID that failed. Without both fl_particles and number_view, only
        // fl_particles is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
