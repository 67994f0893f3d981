package p7;

import javax.inject.Named;
import javax.inject.Singleton;

import t9.t0_2;

// Provides the service host and the channel built for it.
public class w_2 {

    @Named("host")
    @Singleton
    public String b() {
        return "firebaseinappmessaging.googleapis.com";
    }

    @Singleton
    public t9.d_2 a(@Named("host") String host) {
        return t0_2.b(host).a();
    }

}
