package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Stand-in for the OpenVPN library (stubs/): there is no VPN device here, so starting a tunnel
 * starts a stand-in service that reports the states a real one goes through and moves no traffic.
 */
public class OpenVpnApi {
    public static void startVpn(Context context, String config, String name, String userName,
                                String password) throws RemoteException {
        if (TextUtils.isEmpty(config))
            throw new RemoteException("The OpenVPN config is empty");
        OpenVPNService.Instance = new OpenVPNService(context.getApplicationContext());
        OpenVPNService.Instance.Connect();
    }
}
