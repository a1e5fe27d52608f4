/*
 * On click, lets LoginActivity react first, then starts Facebook login asking for the email and
 * public_profile read permissions.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import com.facebook.login.LoginManager
import java.util.Arrays

internal class FacebookLoginClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
         activity.onFacebookLoginClick()
         LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"))
    }
}
