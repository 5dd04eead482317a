/*
 * Base dialog fragment that owns a view binding and sizes its window from overridable hooks.
 * onCreate applies cancelability, and onCreateView stores the binding from createBinding.
 * onViewCreated runs the subclass setup hook and then initData. Each onStart rewrites the window's
 * gravity, size, offset, animation and optional inset rounded background before calling
 * onDialogShown, and onDestroyView drops the binding.
 */
package ui.privacy

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 带View Binding的对话框基类, 子类决定窗口的位置、大小与是否可取消。
 * @param VB [ViewBinding]子类。
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that span the binding getter's !!
     * throws NullPointerException.
     */
    private var viewBinding: VB? = null

    /** 在onCreateView与onDestroyView之间可用。 */
    val binding: VB
        get() = viewBinding!!

    /** 创建[ViewBinding]实例。 */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** 初始化View, 在View创建后调用。 */
    open fun onViewCreated(savedInstanceState: Bundle?) {}

    /** 加载数据, 在[onViewCreated]之后调用。 */
    open fun initData() {}

    /** 窗口的对齐方式。 */
    open fun getGravity(): Int = Gravity.CENTER

    /** 窗口宽度, 像素或[ViewGroup.LayoutParams]的常量。 */
    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** 是否可以通过返回键或点击外部取消。 */
    open fun isDialogCancelable(): Boolean = true

    /** 窗口高度, 像素或[ViewGroup.LayoutParams]的常量。 */
    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** 窗口左右两侧的边距, 像素。 */
    open fun getDialogMargin(): Int = 0

    /** 窗口在对齐方向上的偏移, 像素。 */
    open fun getDialogOffset(): Int = 0

    /** 窗口背景的圆角半径, 像素; 0为不改背景。 */
    open fun getCornerRadius(): Int = 0

    /** 窗口动画的样式资源, 0为默认动画。 */
    open fun getAnimStyle(): Int = 0

    /** 可取消时, 点击外部是否取消。 */
    open val isCancelableOnTouchOutside: Boolean
        get() = true

    /** 是否隐藏WebView弹窗, 基类不使用。 */
    open val hideWebView5Dialog: Boolean = false

    /** 对话框显示后调用。 */
    open fun onDialogShown() {}

    /** 重置, 基类不调用。 */
    open fun onReset() {}

    /** 清空视图缓存, 在视图销毁时调用。 */
    open fun clearViewCache() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDialogCancelable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * The one-argument onViewCreated is a separate overload, so subclasses override it without the
     * view parameter; initData always runs after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        if (!isCancelableOnTouchOutside) dialog?.setCanceledOnTouchOutside(false)
        // Without a dialog or window the method returns here, so no window changes apply and
        // onDialogShown is not called.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = getGravity()
        params.width = getDialogWidth()
        params.height = getDialogHeight()
        params.y = getDialogOffset()
        if (getAnimStyle() != 0) params.windowAnimations = getAnimStyle()
        window.attributes = params
        // A positive margin or radius replaces the window background with white. Example: margin
        // 32 and radius 16 give a white panel with 16 px corners, inset 32 px on the left and
        // right, with top and bottom untouched.
        if (getDialogMargin() > 0 || getCornerRadius() > 0) {
            val background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = getCornerRadius().toFloat()
            }
            window.setBackgroundDrawable(InsetDrawable(background, getDialogMargin(), 0, getDialogMargin(), 0))
        }
        onDialogShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        clearViewCache()
    }

    companion object {
        /** 把键值对作为参数交给[fragment]。 */
        @JvmStatic
        fun <T : Fragment> withArguments(fragment: T, vararg pairs: Pair<String, Any?>): T {
            // Replaces any existing arguments with a Bundle built from the pairs; bundleOf throws
            // IllegalArgumentException for value types a Bundle cannot hold.
            fragment.arguments = bundleOf(*pairs)
            return fragment
        }
    }
}
