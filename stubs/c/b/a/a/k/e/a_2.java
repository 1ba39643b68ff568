// Stand-in for the Material Components class that InputStyle extends (shrunk name c.b.a.a.k.e.a_2).
package c.b.a.a.k.e;

public class a_2 {
}
