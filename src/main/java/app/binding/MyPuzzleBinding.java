/*
 * Binds the fragment_my_puzzle layout, whose root must be a LinearLayout, to a holder exposing its
 * ViewPager and LibraryTabLayout children. Inflation always goes through bind, which looks up both
 * children by id and throws, naming the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.LibraryTabLayout;

public final class MyPuzzleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ViewPager myPuzzleVp;

    @NonNull
    public final LibraryTabLayout tableLayout;

    public MyPuzzleBinding(@NonNull LinearLayout rootView, @NonNull ViewPager myPuzzleVp,
            @NonNull LibraryTabLayout tableLayout) {
        this.root = rootView;
        this.myPuzzleVp = myPuzzleVp;
        this.tableLayout = tableLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MyPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching happens through
        // addView when requested, after which bind can still throw.
        View root = inflater.inflate(LayoutIds.fragment_my_puzzle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyPuzzleBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id for the error message.
        int id;
        // my_puzzle_vp is checked before tableLayout, so when both are missing the message names
        // my_puzzle_vp.
        missingId: {
            id = ViewIds.my_puzzle_vp;
            ViewPager myPuzzleVp = ViewBindings.findChildViewById(rootView, id);
            if (myPuzzleVp == null) {
                break missingId;
            }

            id = ViewIds.tableLayout;
            // The view found here must be a LibraryTabLayout; another class at this id fails the
            // assignment with ClassCastException instead of the missing-view error.
            LibraryTabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            return new MyPuzzleBinding((LinearLayout) rootView, myPuzzleVp, tableLayout);
        }
        // Turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
