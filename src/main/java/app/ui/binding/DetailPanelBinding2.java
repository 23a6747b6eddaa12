/*
 * Binds a detail panel layout rooted in a ConstraintLayout. The layout holds an included title
 * bar, a content container, four row containers and a label/value pair of text views. bind
 * resolves the title bar first and wraps it in TitleBarBinding. It then looks up the remaining
 * children in a fixed order and passes everything to the private constructor. A missing child
 * stops the sequence and is reported by its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

/**
 * 细节面板绑定类，用于管理单个详细页面（Panel）上的 UI 元素。
 */
public final class DetailPanelBinding2 implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Wraps the included header view; its own child views are reached through this nested binding.
     */
    public final TitleBarBinding includedHeader;

    public final ConstraintLayout contentLayout;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final LinearLayout fourthRow;

    public final TextView labelText;

    public final TextView valueText;

    /**
     * Only bind calls this, and only after every view has been found, so none of the fields is
     * null.
     */
    private DetailPanelBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull TitleBarBinding includedHeader,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull LinearLayout firstRow,
                                @NonNull LinearLayout secondRow,
                                @NonNull LinearLayout thirdRow,
                                @NonNull LinearLayout fourthRow,
                                @NonNull TextView labelText,
                                @NonNull TextView valueText) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.contentLayout = contentLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定方法，根据资源 ID 查找和初始化视图。
     *
     * @param rootView 包含视图的根视图
     * @return 返回绑定的 DetailPanelBinding2 实例
     * @throws NullPointerException 如果某个资源 ID 未能找到相应视图，则抛出异常
     */
    @NonNull
    public static DetailPanelBinding2 bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // id tracks the most recent lookup so that the code after this block can name the view
        // that failed.
        missingId:
        {
            id = ResourceIds.title_bar;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // The header is bound before the remaining lookups. A failure inside the title bar
            // therefore surfaces before any missing panel view is reported.
            TitleBarBinding includedHeaderBinding = TitleBarBinding.bind(includedHeader);

            // panel_content is searched among the descendants, so it is a different
            // ConstraintLayout from the root passed in.
            id = ResourceIds.panel_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.panel_first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ResourceIds.panel_second_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ResourceIds.panel_third_row;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ResourceIds.panel_fourth_row;
            LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = ResourceIds.panel_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.panel_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout. Otherwise the cast throws
            // ClassCastException, and it does so only after all lookups have passed.
            return new DetailPanelBinding2((ConstraintLayout) rootView, includedHeaderBinding, contentLayout, firstRow,
                    secondRow, thirdRow, fourthRow, labelText, valueText);
        }
        // Example: if panel_first_row and panel_second_row resolve but panel_third_row is absent,
        // id still equals ResourceIds.panel_third_row here. The message then carries that
        // resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
