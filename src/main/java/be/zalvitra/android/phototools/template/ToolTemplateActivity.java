package be.zalvitra.android.phototools.template;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.helpers.Permissions;

/**
 * Base of every screen: the tool's layout under a toolbar titled with the tool's name.
 * <p/>
 * onCreate inflates the layout of {@link #onCreateView()} and then calls
 * {@link #onViewCreated(View, Bundle)} with it.
 */
public abstract class ToolTemplateActivity extends AppCompatActivity {

    /**
     * The "PhotoToolsConfig" preferences the options screen writes.
     */
    protected SharedPreferences preferences;

    /**
     * @return the layout of the tool, or 0 when the tool sets its own content.
     */
    public abstract int onCreateView();

    public abstract String getToolbarText();

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("PhotoToolsConfig", MODE_PRIVATE);
        int layout = onCreateView();
        if (layout != 0) {
            setContentView(R.layout.tool_template);
            Toolbar toolbar = findViewById(R.id.template_toolbar);
            toolbar.setTitle(getToolbarText());
            setSupportActionBar(toolbar);
            ViewGroup content = findViewById(R.id.template_content);
            onViewCreated(getLayoutInflater().inflate(layout, content, true), savedInstanceState);
        }
    }

    /**
     * The number in a field of the tool, with "," or "." as decimal mark.
     *
     * @throws InputIncompleteException when the field is empty.
     * @throws NumberFormatException when it holds no number.
     */
    public float readNumber(EditText field) throws InputIncompleteException {
        String text = field.getText().toString().trim();
        if (text.length() == 0) {
            throw new InputIncompleteException();
        }
        return parseNumber(text);
    }

    /**
     * A number with "," or "." as decimal mark, as the app's own formats give it in any language.
     *
     * @throws NumberFormatException when the text holds no number.
     */
    public static float parseNumber(String text) {
        return Float.parseFloat(text.trim().replace(",", "."));
    }

    /**
     * As {@link #readNumber(EditText)}; a value that is not above zero is lacking input too.
     */
    public float readPositiveNumber(EditText field) throws InputIncompleteException {
        float value = readNumber(field);
        if (!(value > 0)) {
            throw new InputIncompleteException();
        }
        return value;
    }

    /**
     * Tells the user the answer to a permission question of this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permissions.Companion.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showMessage(int messageId) {
        showMessage(getString(messageId));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the screen of the given class.
     */
    public void switchContent(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public ToolTemplateActivity getActivity() {
        return this;
    }

    public ToolTemplateActivity getTemplateActivity() {
        return this;
    }
}
