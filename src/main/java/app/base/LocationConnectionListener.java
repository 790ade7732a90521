package app.base;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.LocationRequest;

import f.i.a.a.i.a_2;

public class LocationConnectionListener implements f.i.a.a.d.a.c_2.b_2 {

    public final BaseActivity home;

    public LocationConnectionListener(BaseActivity home) {
        this.home = home;
    }

    @Override
    public void a(Bundle bundle) {
        // Updates are requested only when getLocationClient().h() is true. The disabled flag is
        // set here and cleared by the update listener or by b(int).
        if (home.getLocationClient().h()) {
            home.setLocationDisabled(true);
            a_2 client = f.i.a.a.i.e_2.a(home);
            LocationRequest request = home.getLocationRequest();
            f.i.a.a.i.c_2 callback = home.getLocationListener();
            // request location updates delivered on the current thread's looper
            zzbd updateRequest = new zzbd(request, zzbd.a, null, false, false, false, null);
            // Fails fast with the message below when called on a thread without a Looper.
            f.i.a.a.d.e.b_2.b(Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()");
            Looper looper = Looper.myLooper();
            String listenerType = f.i.a.a.i.c_2.class.getSimpleName();
            f.i.a.a.d.e.b_2.a(callback, "Listener must not be null");
            f.i.a.a.d.e.b_2.a(looper, "Looper must not be null");
            f.i.a.a.d.e.b_2.a((Object) listenerType, "Listener type must not be null");
            // The same holder goes into both arguments of client.a, tying the listener, looper and
            // type together.
            f.i.a.a.d.a.a.i_2 holder = new f.i.a.a.d.a.a.i_2<>(looper, callback, listenerType);
            client.a(new f.i.a.a.i.A(client, holder, updateRequest, holder), new f.i.a.a.i.B(client, holder.c));
        }

    }

    @Override
    public void b(int i) {
        // A suspended connection clears the flag set in a(Bundle).
        home.setLocationDisabled(false);
    }
}
