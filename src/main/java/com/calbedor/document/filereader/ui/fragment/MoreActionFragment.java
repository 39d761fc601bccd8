/*
 * Shows a titleless dialog for one file whose name and path travel in the fragment arguments:
 * newInstance writes them and onCreate reads them back, so both are set before any view is built.
 * The view shows the name as the title and pre-fills a hidden rename field that the rename button
 * reveals. Confirming a rename, deleting or bookmarking each acts on the stored path. Rename and
 * delete close the dialog only on success and otherwise toast and stay open for another try, while
 * bookmarking always toasts and closes.
 */
package com.calbedor.document.filereader.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.data.entity.Bookmark;
import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.file.data.model.FileItem;
import com.docreader.app.core.helper.DeleteEvent;
import com.docreader.app.core.helper.RenameEvent;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.ui.FileViewModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Actions on one file, shown as a dialog: rename it (posts {@link RenameEvent}), delete it
 * (posts {@link DeleteEvent}) or add it to the bookmarks.
 */
public class MoreActionFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes the file's name and path, and onCreate,
     * which reads them back.
     */
    private static final String ARG_NAME = "name";
    private static final String ARG_PATH = "path";

    /**
     * Filled once in onCreate; after it, name is never null, falling back to "" when there is
     * neither a name nor a path.
     */
    private String name;
    private String path;

    /**
     * The values go into the arguments bundle rather than fields, so the system can hand them back
     * when it recreates the fragment.
     */
    public static MoreActionFragment newInstance(FileItem item) {
        MoreActionFragment fragment = new MoreActionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, item.getName());
        args.putString(ARG_PATH, item.getPath());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString(ARG_NAME);
            path = args.getString(ARG_PATH);
        }
        // With no stored name, the last path segment is used, e.g. "/sdcard/Docs/a.pdf" gives
        // "a.pdf"; with no path either it becomes "", so the setText calls later get a non-null
        // string.
        if (name == null) name = path == null ? "" : FileUtils.getFileName(path);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title bar is removed on the default dialog before any content is attached, which
        // Android requires for requestWindowFeature to take effect.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the DialogFragment places the view inside
        // its dialog.
        return inflater.inflate(R.layout.fragment_more_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMoreTitle = view.findViewById(R.id.tvMoreTitle);
        View layoutRename = view.findViewById(R.id.layoutRename);
        EditText edNewName = view.findViewById(R.id.edNewName);
        // Both the title and the edit field start from the current name, so the user edits it
        // instead of retyping it.
        tvMoreTitle.setText(name);
        edNewName.setText(name);

        view.findViewById(R.id.btnRename).setOnClickListener(v -> {
            // The rename field stays hidden until asked for, and focus moves into it.
            layoutRename.setVisibility(View.VISIBLE);
            edNewName.requestFocus();
        });
        view.findViewById(R.id.btnConfirmRename).setOnClickListener(
                v -> rename(edNewName.getText().toString()));
        view.findViewById(R.id.btnDelete).setOnClickListener(v -> delete());
        view.findViewById(R.id.btnAddBookmark).setOnClickListener(v -> addBookmark());
    }

    /** Renames the file in its folder; a name without extension keeps the old extension. */
    private void rename(String typed) {
        // Trimming first makes a name of only spaces count as empty.
        String newName = typed.trim();
        if (newName.isEmpty()) {
            toast(R.string.more_action_name_empty);
            return;
        }
        File file = new File(path);
        String oldExtension = FileUtils.getExtension(file.getName());
        // Example: for "report.pdf", typing "summary" gives "summary.pdf", while "summary.docx" is
        // kept as typed; an old name with no extension adds nothing.
        if (FileUtils.getExtension(newName).isEmpty() && !oldExtension.isEmpty()) {
            newName = newName + "." + oldExtension;
        }
        // The target stays in the same folder as the old file; only the name changes.
        File target = new File(file.getParentFile(), newName);
        // renameTo would replace another file of that name, so that counts as a failure.
        boolean renamed = !(target.exists() && !target.equals(file)) && file.renameTo(target);
        if (renamed) {
            // The event carries no data; subscribers only learn that something changed.
            EventBus.getDefault().post(new RenameEvent());
            dismiss();
        } else {
            toast(R.string.more_action_rename_failed);
        }
    }

    private void delete() {
        // File.delete reports failure by returning false rather than throwing, so the dialog stays
        // open with a toast.
        if (new File(path).delete()) {
            EventBus.getDefault().post(new DeleteEvent());
            dismiss();
        } else {
            toast(R.string.more_action_delete_failed);
        }
    }

    private void addBookmark() {
        // The ViewModel is scoped to the activity, so this is the same instance that anything else
        // asking this activity receives.
        FileViewModel viewModel = ViewModelProviders.of(requireActivity(),
                ViewModelFactoryProvider.getFactory(requireActivity())).get(FileViewModel.class);
        // The toast and dismiss follow at once; nothing here checks the insert's result.
        viewModel.insertBookmark(new Bookmark(path));
        toast(R.string.more_action_added_to_bookmarks);
        dismiss();
    }

    /**
     * requireContext throws when the fragment is detached; it is reached only from the click
     * handlers while the dialog is shown.
     */
    private void toast(int resId) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
