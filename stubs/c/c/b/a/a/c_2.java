// Stand-in for the ads SDK's ad listener: l() when an ad is closed, z() when a banner has loaded.
package c.c.b.a.a;

public class c_2 {
    public void l() {
    }

    public void z() {
    }
}
