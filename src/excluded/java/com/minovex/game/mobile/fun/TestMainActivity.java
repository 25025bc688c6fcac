/*
 * An activity that inflates its layout through BaseActivity and wires the puzzle and main buttons
 * to click listeners, each of which receives this activity. Views are reached through
 * findCachedView, which keeps found views in viewCache so that repeat lookups skip searching the
 * view tree.
 */
package com.minovex.game.mobile.fun;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.minovex.game.mobile.R$id;
import com.minovex.game.mobile.base.BaseActivity;

import app.game.mobile.ui.fun.MainClickListener;
import app.game.mobile.ui.fun.PuzzleClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

import jigsaw.puzzle.game.banana.R;

import runtime.KotlinMetadataAnnotation;

@KotlinMetadataAnnotation
public final class TestMainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps a view id to its view in insertion order. Only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override // com.minovex.game.mobile.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_test_main;
    }

    @Override // com.minovex.game.mobile.base.BaseActivity
    public void initView(Bundle bundle) {
        ((Button) findCachedView(R$id.puzzle)).setOnClickListener(new PuzzleClickListener(this));
        ((Button) findCachedView(R$id.main)).setOnClickListener(new MainClickListener(this));
    }

    // Looks up a view by id and caches it once found.
    public View findCachedView(int id) {
        View result;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // On a miss it falls back to findViewById. A null result is returned without being cached,
        // so an id that is absent now is searched again on the next call.
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                result = found;
            } else {
                result = null;
            }
            return result;
        }
        return view;
    }
}
