/*
 * Binds a ConstraintLayout-rooted content layout made of a RecyclerView and an included title bar.
 * The title bar is exposed through its own TitleBarBinding rather than as a bare view. bind finds
 * both children, hands the header's inner lookups to TitleBarBinding.bind, then builds the
 * instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

/**
 * 内容 ViewBinding 类。
 * 用于绑定内容布局的视图，包括包含的头部（Header）视图和 RecyclerView。
 */
public final class ContentBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TitleBarBinding includedHeader;

    private ContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TitleBarBinding includedHeader) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.includedHeader = includedHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 根据视图层次结构绑定视图。
     *
     * @param rootView 视图层次结构的根视图
     * @return 绑定的 ContentBinding 实例
     * @throws NullPointerException 如果找不到所需的视图 ID 则抛出异常
     */
    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // Same labelled-block pattern as the other bindings: a break skips the return and leaves
        // id naming the view that was not found.
        missingId:
        {
            id = ResourceIds.content_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.title_bar;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Runs only after the header view itself has been found. Any exception from
            // TitleBarBinding.bind is not caught here and escapes from this bind unchanged.
            TitleBarBinding includedHeaderBinding = TitleBarBinding.bind(includedHeader);

            // The root cast fails with ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ContentBinding((ConstraintLayout) rootView, recyclerView, includedHeaderBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
