package flyme.support.v7.app;

/**
 * Base of the app's activities that use the Flyme window: see AppCompatActivity.
 */
public class FlymeAppCompatActivity extends AppCompatActivity {
}
