/*
 * Binds four views of a PhotoToolsActivity by id into its fields and clears them again, following
 * the Butter Knife Unbinder contract. The constructor looks each view up in source with
 * findRequiredViewAsType, which fails when an id is missing or has another view type; unbind nulls
 * the same fields.
 */
package be.zalvitra.android.phototools;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoToolsActivity_ViewBinding<T extends PhotoToolsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoToolsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.backdropImageView = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdropImageView'", ImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar = null;
    target.backdropImageView = null;
    target.fab = null;

    this.target = null;
  }
}
