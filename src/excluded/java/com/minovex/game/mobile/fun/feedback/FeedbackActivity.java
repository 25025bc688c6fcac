/*
 * Collects a feedback message, a chosen feedback type and up to four attached images, with
 * submission delegated to helper listeners. initView wires the data-binding views: an image strip
 * with an add slot, a 1000-character input with a live counter, and radio buttons that report
 * their index. updateSubmitState enables Submit only when text is present and a type is selected,
 * and it runs after each text change. Picked images come back through onActivityResult, which
 * fills the adapter's trailing add slot. A down-touch outside both text inputs hides the keyboard.
 */
package com.minovex.game.mobile.fun.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.jetpack.BaseMvvmActivity;

import java.util.ArrayList;
import java.util.List;

import jigsaw.puzzle.game.banana.R;

import lib.core.game.app.databinding.FeedbackBinding;
import lib.core.game.app.feature.feedback.BackClickListener;
import lib.core.game.app.feature.feedback.DeleteImageListener;
import lib.core.game.app.feature.feedback.FeedbackTypeLoader;
import lib.core.game.app.feature.feedback.FeedbackViewModel;
import lib.core.game.app.feature.feedback.LayoutChangeListener;
import lib.core.game.app.feature.feedback.OpenImagePickerListener;
import lib.core.game.app.feature.feedback.RadioCheckedListener;
import lib.core.game.app.feature.feedback.SubmitClickListener;
import lib.core.game.app.mvvm.ViewConfig;
import lib.core.game.app.util.AppExecutors;

public class FeedbackActivity extends BaseMvvmActivity {
    public FeedbackViewModel viewModel;
    /**
     * -1 means no type chosen, which keeps Submit disabled. RadioCheckedListener receives the
     * indices that select a type.
     */
    public int selectedIndex = -1;

    public FeedbackBinding binding;
    /**
     * This is the request code matched in onActivityResult to recognise an image-picker result.
     */
    public static int PICK_IMAGE_REQUEST = 100;


    public String contentText = "";
    public final String[] feedbackTypes = new String[]{"error", "suggestion", "other"};

    public ImageAdapter imageAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = (FeedbackBinding) dataBinding;
        binding.imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter and the counter text share a limit of 4, so the counter shows "selected/4".
        imageAdapter = new ImageAdapter(this, new OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                binding.imageCountText.setText(String.format("%s/%s", count, 4));
            }
        }, 4);

        // Feedback types are loaded off the main thread through the shared executor.
        AppExecutors.instance.executor.execute(new FeedbackTypeLoader(this));

        binding.imageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each image tile gets a right gap of dp_10.
                outRect.right = (int) getResources().getDimension(R.dimen.dp_10);
            }
        });
        binding.imageRecycler.setAdapter(imageAdapter);


        binding.imageCountText.setText("0/4");
        binding.contentCountText.setText("0/1000");
        // The 1000-character filter matches the "/1000" counter, so the counter can never exceed
        // its limit.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(1000);
        binding.contentInput.setFilters(new InputFilter[]{lengthFilter});
        binding.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.contentCountText.setText(editable.length()+"/1000");
                updateSubmitState();
            }
        });
        binding.backButton.setOnClickListener(new BackClickListener(this));

        int count = binding.typeGroup.getChildCount();
        int i1=0;
        for(int i=0; i<count; i++){
            View v = binding.typeGroup.getChildAt(i);
            if (v instanceof AppCompatRadioButton) {
                ((AppCompatRadioButton) v).setOnCheckedChangeListener(new RadioCheckedListener(this, i1));
                i1++;
            }
        }

        binding.submitButton.setOnClickListener(new SubmitClickListener(this));

        updateSubmitState();

        View mainContentView = binding.rootLayout;
        // LayoutChangeListener watches every global layout pass of the root view.
        mainContentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, mainContentView));

    }



    /**
     * This returns true only for an EditText whose on-window rectangle does not strictly contain
     * the touch point. Edge points count as outside, and any non-EditText returns false.
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 判断当前触摸点是否在编辑框上，如果是，则目标View不失去焦点
            if (ev.getX() > left && ev.getX() < right)
                if (ev.getY() > top && ev.getY() < bottom)
                    return false;
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The keyboard is hidden only when a down touch lands outside both the contact and content
        // inputs. A tap moving from one input to the other keeps it open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得编辑框
            View v = binding.contactInput;
            boolean flag = isOutsideEditText(v, ev);
            if (flag) {
                v = binding.contentInput;
                flag = isOutsideEditText(v, ev);
                if (flag) { // 收起键盘
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        }
        // The touch is always passed on, so hiding the keyboard never consumes the tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewConfig getViewConfig() {
        return new ViewConfig(R.layout.activity_feedback, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(FeedbackViewModel.class);
    }

    public final void updateSubmitState() {
        boolean enabled = false;
        // Whitespace-only text still counts as content.
        if (binding.contentInput.getText().toString().length() > 0) {
            if (selectedIndex >= 0) {
                enabled = true;
            }
        }
        if (enabled) {
            binding.submitButton.setAlpha(1f);
        } else {
            binding.submitButton.setAlpha(0.8f);
        }
        binding.submitButton.setEnabled(enabled);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick with no data, or a pick without a URI, leaves the list untouched.
        if (data == null) return;

        if (requestCode == PICK_IMAGE_REQUEST) {

            Uri uri = data.getData();
            if (uri == null) return;

            ImageAdapter adapter = imageAdapter;
            List<ImageItem> items = adapter.items;
            // The last item is always the add placeholder, so the picked image fills it. For
            // example, [a,b,+] becomes [a,b,c], and size 3 < 4 appends a new "+". [a,b,c,+]
            // becomes [a,b,c,d], and size 4 appends no slot.
            items.get(items.size() - 1).uri = uri;
            if (adapter.items.size() < adapter.maxCount) {
                adapter.items.add(new ImageItem(null));
            }
            adapter.notifyDataSetChanged();
            // The counter gets the number of real images, not the list size, because a trailing
            // placeholder has no URI.
            adapter.listener.onCountChanged(adapter.countSelected());

        }
    }

    /**
     * Items hold image URIs, and an item whose URI is null is drawn as the add-image button. The
     * list starts with one such slot.
     */
    public static class ImageAdapter extends RecyclerView.Adapter {

        public final int maxCount;
        public final Context context;
        public final OnCountChangeListener listener;
        public List<ImageItem> items;

        public ImageAdapter(Context context, OnCountChangeListener listener, int maxCount) {
            this.context = context;
            this.listener = listener;
            this.maxCount = maxCount;
            items = new ArrayList<>();
            items.add(new ImageItem(null));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_feedback_image, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
            ImageViewHolder holder = (ImageViewHolder) baseViewHolder;
            ImageItem item = items.get(position);

            if (item.uri == null) {
                holder.deleteView.setVisibility(View.INVISIBLE);
                holder.imageView.setImageResource(R.drawable.ic_feedback_add_img);
                // Tapping an empty slot goes to OpenImagePickerListener, which is given the count
                // listener rather than the activity.
                holder.imageView.setOnClickListener(new OpenImagePickerListener(listener));
            } else {
                // The color filter is cleared before the image is shown. On the add-button path it
                // is not touched.
                holder.imageView.setColorFilter(null);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.imageView.setImageURI(item.uri);
                holder.imageView.setOnClickListener(null);
            }
            // The delete listener captures the bound position, so the list must be rebound after
            // removals for the positions to stay correct.
            holder.deleteView.setOnClickListener(new DeleteImageListener(this, position, holder));

        }

        /**
         * This counts only filled items. For [a,b,+] it returns 2.
         */
        public final int countSelected() {
            int count = 0;
            for (ImageItem item : items) {
                if (item.uri != null) {
                    count++;
                }
            }
            return count;
        }

        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final View deleteView;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.uploadIv);
                deleteView = itemView.findViewById(R.id.deleteFl);
            }
        }
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * uri starts as null and is set by direct assignment after construction, as onActivityResult
     * does.
     */
    public static class ImageItem {
        public Uri uri = null;
        public ImageItem(Uri uri) {
        }
    }


}
