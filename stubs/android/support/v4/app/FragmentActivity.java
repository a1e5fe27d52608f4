// Stand-in for the pre-AndroidX support type named in facebook-login 5.15.3's LoginClient (this build has no
// jetifier), so that class loads: the AndroidX FragmentActivity under the old name.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
