/*
 * Base fragment that gets its view binding from the subclass's createBinding and returns that
 * binding's root as the fragment view. Once the view exists, it runs initViews and then initData.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * 带View Binding的{@link Fragment}。
 * @param <VB> {@link ViewBinding}子类。
 */
public abstract class BindingFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Stays null until onCreateView assigns it, so getBinding returns null if it is called
     * earlier.
     */
    public VB mBinding = null;

    /**
     * 创建{@link ViewBinding}实例。
     * @param inflater {@link LayoutInflater}实例。
     * @param container 父View。
     * @return {@link ViewBinding}实例。
     */
    public abstract VB createBinding(
            final LayoutInflater inflater,
            final ViewGroup container
    );

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = createBinding(inflater, container);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        // Runs after initViews, so data loading can write into views that are already set up.
        initData();
    }

    public abstract void initViews();

    public abstract void initData();

    public final VB getBinding() {
        return mBinding;
    }
}
