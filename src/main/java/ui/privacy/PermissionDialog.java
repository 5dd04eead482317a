package ui.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bluntaggrav.delibe.R;

import app.signal.ui.databinding.PermissionDialogBinding;

/** 权限说明对话框: 标题与说明来自参数key_title、key_tip, 按钮关闭对话框并执行onItemClick。 */
public final class PermissionDialog extends BaseDialogFragment<PermissionDialogBinding> {

    public View.OnClickListener onItemClick;

    @Override
    public PermissionDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_permission, null, false);
        return new PermissionDialogBinding((LinearLayout) view, view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_tip), view.findViewById(R.id.tv_action));
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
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
