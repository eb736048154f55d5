// Stand-in for the ads SDK's start listener.
package c.c.b.a.a.x;

public interface c_2 {
    void a(b_2 status);
}
