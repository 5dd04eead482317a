package ui.privacy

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDialogCancelable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = getGravity()
        params.width = getDialogWidth()
        window.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    companion object {
        /** 把键值对作为参数交给[fragment]。 */
        @JvmStatic
        fun <T : Fragment> withArguments(fragment: T, vararg pairs: Pair<String, Any?>): T {
            fragment.arguments = bundleOf(*pairs)
            return fragment
        }
    }
}
