/*
 * Reads two device identifiers: the Android ID, or empty text when the system has none, and the
 * Wi-Fi hardware address as colon-separated hex.
 */
package app.device

import android.annotation.SuppressLint
import android.provider.Settings
import com.velvenor.app.MyApp
import java.net.NetworkInterface

object DeviceUtils {
    @SuppressLint("HardwareIds")
    fun getAndroidID(): String =
        Settings.Secure.getString(MyApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The Wi-Fi interface's hardware address, or Android's placeholder where it can't be read. */
    fun getMacAddress(): String {
        val wifi = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        val address = wifi?.hardwareAddress ?: return "02:00:00:00:00:00"
        // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give "0A:FF".
        return address.joinToString(":") { "%02X".format(it) }
    }
}
