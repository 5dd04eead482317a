/*
 * Runs a scanning screen that fills a list from the view model's detect model, counter-rotates two
 * icons for about ten seconds, and loads ads through the view model. initView must run before
 * lazyLoad, because the delayed loadDetectData reads the adapter and viewModel that initView sets.
 * lazyLoad reveals the content, slides it into place and, 800 ms later, starts detection on the
 * adapter and shows the native ad. While detection runs, the adapter reports each item through
 * onItemChanged, which hands the scroll work to DetectItemController and shows the package name.
 * When the view model posts true to its loading state, the scan layout gives way to the result
 * layout.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;

import unnamed.DetectItemController;
import unnamed.ActivityRouter;
import unnamed.ConnectionState;
import unnamed.DetectModel;
import unnamed.StringDecoder;
import unnamed.ExecutorHelper;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.OnItemChangedListener {

    /**
     * Assigned in initView before initRecyclerView runs, because initRecyclerView reads the detect
     * model from it.
     */
    public SafeDetectViewModel viewModel;

    /**
     * Static, so it is shared by every instance; when true, the next isSwipeBackEnabled call skips
     * openPage and clears it.
     */
    public static boolean skipAdOnResume;

    /**
     * Built in initRecyclerView with this fragment as its item-changed listener.
     */
    public DetectListAdapter adapter;

    @Override
    public FragmentSafeDetectBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    /**
     * Called from lazyLoad after the view is set up.
     */
    public void startEntryAnimation() {
        ARouterShellActivity.pageKey = StringDecoder.decode("");
        ActivityRouter.recordPage(StringDecoder.decode(""));
        // Slides the content up from one full height below its place
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);

        binding.contentView.setVisibility(View.VISIBLE);
        binding.introView.setVisibility(View.GONE);
        // The tip is hidden only when there is no connection; when connected it keeps its layout
        // visibility.
        if (!ConnectionState.isConnected()) {
            binding.networkTip.setVisibility(View.GONE);
        }

        binding.contentView.startAnimation(animation);
        // The 800 ms delay is longer than the 500 ms slide, so detection starts after the content
        // has settled.
        ExecutorHelper.postDelayed(this::loadDetectData, 800);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ARouterShellActivity.pageKey = StringDecoder.decode("");
        ActivityRouter.recordPage(StringDecoder.decode(""));

        viewModel = getViewModel(this, SafeDetectViewModel.class);
        // Every posted value goes to toggleResultView, which acts only on true.
        viewModel.getLoadingState().observe(this, this::toggleResultView);

        initRecyclerView();
        // The container is where the banner ad is later drawn.
        viewModel.loadAds(binding.adContainer);
        startRotateAnimation();
    }

    public final void initRecyclerView() {
        adapter = new DetectListAdapter(false, this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Turned off so the list does not take part in nested scrolling with its parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 4 dp above and 4 dp below each row gives 8 dp between neighbouring rows.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        DetectModel model = viewModel.getDetectModel();
        // The list shows the same item objects the view model holds.
        adapter.setItems(model.getItems());
    }


    /**
     * Only true switches layouts and nothing switches them back, so once the result is shown it
     * stays shown.
     */
    private void toggleResultView(Boolean show) {
        if (show) {
            binding.scanLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each icon turns once per 1000 ms and repeats 9 times, so 10 turns take about 10 seconds at
     * constant speed; the ring turns the opposite way.
     */
    public final void startRotateAnimation() {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(binding.loadingIcon, StringDecoder.decode(""), 0f, 360f);
        ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(binding.ringIcon, StringDecoder.decode(""), 0f, -360f);
        rotateAnimator.setDuration(1000);
        reverseAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(9);
        reverseAnimator.setRepeatCount(9);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        reverseAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        reverseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // When the first animator finishes, both are stopped and the progress view is hidden
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.loadingIcon.clearAnimation();
                rotateAnimator.cancel();
                // Removing the listeners keeps this end handler from running again for these
                // animators.
                rotateAnimator.removeAllListeners();
                reverseAnimator.cancel();
                reverseAnimator.removeAllListeners();
                binding.ringIcon.clearAnimation();
                binding.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Both are started back to back, so they run on the same schedule and end together.
        rotateAnimator.start();
        reverseAnimator.start();
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void lazyLoad() {
        startEntryAnimation();
    }

    /**
     * Runs on the delayed post from startEntryAnimation; showNativeAd does nothing if loadAds has
     * not created its worker.
     */
    private void loadDetectData() {
        adapter.startDetect();
        viewModel.showNativeAd();
    }

    @Override
    public void onItemChanged(int position, String packageName) {
        LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // Without a layout manager, neither the scroll update nor the status text update happens.
        if (manager == null) return;
        // The controller gets the last fully visible row, the changed position and the item count
        // to decide how the list moves.
        DetectItemController.getInstance().setLastVisiblePosition(manager.findLastCompletelyVisibleItemPosition()).onItemChanged(position, binding.recyclerView, adapter.getItems().size());

        binding.statusText.setText(packageName);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // This getter has a side effect: each call opens a page from the saved page key unless the
        // skip flag is set, which skips only once.
        if (!skipAdOnResume) {
            ActivityRouter.openPage(ARouterShellActivity.pageKey, StringDecoder.decode(""));
        } else {
            skipAdOnResume = false;
        }
        // The returned value is always the base class's.
        return super.isSwipeBackEnabled();
    }
}
