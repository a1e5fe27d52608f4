// Stand-in for the pre-AndroidX support type named in facebook-login 5.15.3's LoginClient (this build has no
// jetifier), so that class loads: the AndroidX Fragment under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
