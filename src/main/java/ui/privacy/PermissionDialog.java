/*
 * Explains a permission in a dialog with a title, a tip and one action button. show puts the title
 * and tip into the arguments, keeps the click handler on the instance and shows the dialog.
 * onViewCreated reads the arguments back into the views and wires the button to dismiss the dialog
 * and then run the handler.
 */
package ui.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.bluntaggrav.delibe.R;

import app.signal.ui.databinding.PermissionDialogBinding;
import kotlin.Pair;

/** 权限说明对话框: 标题与说明来自参数key_title、key_tip, 按钮关闭对话框并执行onItemClick。 */
public final class PermissionDialog extends BaseDialogFragment<PermissionDialogBinding> {

    /**
     * This is a plain field, not part of the arguments, so an instance the framework constructs
     * again starts with null here; the click handler checks for that.
     */
    public View.OnClickListener onItemClick;

    /** 显示对话框, 按钮执行onItemClick。 */
    public static PermissionDialog show(FragmentManager manager, String title, String tip, View.OnClickListener onItemClick) {
        PermissionDialog dialog = withArguments(new PermissionDialog(),
                new Pair<>("key_title", title), new Pair<>("key_tip", tip));
        dialog.onItemClick = onItemClick;
        dialog.show(manager, "KingDragonPermissionDialog");
        return dialog;
    }

    @Override
    public PermissionDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_permission, null, false);
        return new PermissionDialogBinding((LinearLayout) view, view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_tip), view.findViewById(R.id.tv_action));
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the instance was not created through
        // show or withArguments.
        Bundle arguments = requireArguments();
        getBinding().tvTitle.setText(arguments.getString("key_title"));
        getBinding().tvTip.setText(arguments.getString("key_tip"));
        getBinding().tvAction.setOnClickListener(v -> {
            dismiss();
            if (onItemClick != null) {
                onItemClick.onClick(v);
            }
        });
    }
}
