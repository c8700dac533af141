/*
 * Builds the main screen: it sets the toolbar, runs a storage conversion, lists the tools from
 * PhotoToolsFactory with this activity as the selection listener, and wires the floating button to
 * the options page. A backdrop picture is fetched on a worker thread and handed back to the UI
 * thread. Picking a tool starts that tool's activity, passing its extras on.
 */
package be.zalvitra.android.phototools;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.zalvitra.android.phototools.adapter.ToolsAdapter2;
import be.zalvitra.android.phototools.domain.Tool;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.phototools.util.StorageUtil;
import be.zalvitra.android.utils.ImageUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The main screen: the list of tools, a backdrop picture and the options button.
 */
public class PhotoToolsActivity extends ToolTemplateActivity implements ToolsAdapter2.ItemSelectionListener {

    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageView backdropImageView;
    FloatingActionButton fab;

    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_tools);
        unbinder = ButterKnife.bind(this);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // A failing conversion is only logged, so the tool list still opens.
        try {
            StorageUtil.checkForStorageConversion(this, preferences);
        } catch (Exception e) {
            Log.e("PhotoTools", "storage conversion failed", e);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the listener, so row taps reach onItemSelected.
        recyclerView.setAdapter(new ToolsAdapter2(this,
                PhotoToolsFactory.getInstance().listAllTools(this), this));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchContent(OptionsActivity.class);
            }
        });

        // The header is chosen on the UI thread before the worker starts, and is final so the
        // Runnable can capture it.
        final String header = StorageUtil.getNewRandomHeader();
        // The drawable is fetched off the main thread. Only the view update is posted back with
        // runOnUiThread, because Android views may be touched only on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = ImageUtils.getDrawableFromUrl(PhotoToolsActivity.this, header);
                // A null result leaves the backdrop as it is.
                if (drawable != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The update is skipped when the field holds no view.
                            if (backdropImageView != null) {
                                backdropImageView.setImageDrawable(drawable);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onItemSelected(Tool tool) {
        Intent intent = new Intent(this, tool.getClazz());
        // Integer values go in as int extras. Any other value goes in as its String.valueOf text:
        // Boolean true becomes "true", and a null value becomes "null".
        for (Map.Entry<String, Object> extra : tool.getExtras().entrySet()) {
            if (extra.getValue() instanceof Integer) {
                intent.putExtra(extra.getKey(), (Integer) extra.getValue());
            } else {
                intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the superclass teardown runs.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public int onCreateView() {
        return 0;
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.app_name);
    }
}
