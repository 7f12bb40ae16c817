/*
 * Receives the key code of a touched on-screen key, or 0 on release.
 */
package point.com.cn;

public interface GetPointerKey {
	public void pointpresskey(int keyCode);
}
