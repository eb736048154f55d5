// Stand-in for the ads SDK's start status, handed to the start listener.
package c.c.b.a.a.x;

public class b_2 {
}
