/*
 * Holds the seven child views of a load-more layout in final fields, so callers reach them without
 * repeated lookups. inflate creates the layout and passes its root to bind. bind fetches each
 * child by id and builds the binding only when all seven are found; any missing one ends in a
 * NullPointerException. The root must be a FrameLayout, since bind casts it.
 */
package ui.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.view.HasRootView;
import ui.view.ViewFinder;

import com.chad.library.R;

/** Binding for the {@code brvah_quick_view_load_more} layout. */
public final class LoadMoreViewBinding implements HasRootView {
  /**
   * Kept private and reached through getRoot, which HasRootView declares.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreCompleteView;

  @NonNull
  public final FrameLayout loadMoreEndView;

  @NonNull
  public final FrameLayout loadMoreFailView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView promptText;

  private LoadMoreViewBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreCompleteView,
      @NonNull FrameLayout loadMoreEndView,
      @NonNull FrameLayout loadMoreFailView,
      @NonNull LinearLayout loadMoreLoadingView,
      @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText,
      @NonNull TextView promptText) {
    this.rootView = rootView;
    this.loadMoreCompleteView = loadMoreCompleteView;
    this.loadMoreEndView = loadMoreEndView;
    this.loadMoreFailView = loadMoreFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams can be built, but the inflater does not attach the
    // view; addView below does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.brvah_quick_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the absent view and control
    // jumps past the return to the throw.
    missingId: {
      id = R.id.load_more_load_complete_view;
      FrameLayout loadMoreCompleteView = ViewFinder.findDescendantView(rootView, id);
      if (loadMoreCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout loadMoreEndView = ViewFinder.findDescendantView(rootView, id);
      if (loadMoreEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreFailView = ViewFinder.findDescendantView(rootView, id);
      if (loadMoreFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = ViewFinder.findDescendantView(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewFinder.findDescendantView(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewFinder.findDescendantView(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView promptText = ViewFinder.findDescendantView(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new LoadMoreViewBinding((FrameLayout) rootView, loadMoreCompleteView, loadMoreEndView,
          loadMoreFailView, loadMoreLoadingView, loadingProgress, loadingText, promptText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // tv_prompt appears by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
