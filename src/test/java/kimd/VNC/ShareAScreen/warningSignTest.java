/*
 * Builds both kinds of warningSign and checks that the sharing one has a third line as its third
 * component, while the watching one names the host and has only two.
 */
package kimd.VNC.ShareAScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class warningSignTest {

	@Test
	public void onlySharingShowsThirdLine() {
		warningSign sharing = new warningSign(true, null);
		assertEquals("Caution! Your Screen is being Shared!", sharing.title.getText());
		assertEquals(sharing.title3, sharing.getComponent(2));
		warningSign watching = new warningSign(false, "alpha");
		assertEquals("You are watching alpha's Screen", watching.title.getText());
		assertEquals(2, watching.getComponentCount());
		assertNull(watching.title3);
	}
}
