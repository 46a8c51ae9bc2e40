/*
 * Runs shareAScreen.run on its own thread against a real panel and frame, and drives the panel as
 * a user would. Each helper waits until that thread is parked in panel.wait() before firing an
 * event, so the notify cannot come before the wait starts. The tests check that focus events wake
 * nothing, that bad or refused input clears fields and shows the retry note, and that sharing, or
 * a VNC server taking the password, leaves a warningSign in the frame.
 */
package kimd.VNC.ShareAScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;

public class shareAScreenTest {
	authenticationPanel panel = new authenticationPanel("noSuchFile");
	Frame frame = new Frame();
	/**
	 * JUnit builds a new instance per test, so each test gets a fresh panel, frame and thread.
	 */
	Thread start = new Thread(() -> {
		try {
			shareAScreen.run(frame, panel);
		} catch (InterruptedException e) {
		}
	});

	static void until(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms give each condition about ten seconds before the test fails.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			Thread.sleep(20);
		}
	}

	static int freePort() throws IOException {
		// Port 0 lets the system pick a free port; the socket closes on return, so nothing listens
		// there.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startWaitsOnPanel() {
		frame.add(panel);
		start.start();
	}

	/** Clicks once the start waits on the panel; the event reaches handleEvent as AWT 1.0 events do. */
	void click(Button button) throws InterruptedException {
		until(() -> start.getState() == Thread.State.WAITING);
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	/** Tabbing onto a button gives it the focus, which AWT posts as a 1.0 event; that is no click. */
	void focus(Button button) throws InterruptedException {
		until(() -> start.getState() == Thread.State.WAITING);
		button.postEvent(new Event(button, Event.GOT_FOCUS, null));
		// Gives any handler time to act before the caller checks that nothing changed.
		Thread.sleep(300);
	}

	void connect(String host, String port, String password) throws InterruptedException {
		panel.hostname.setText(host);
		panel.portno.setText(port);
		panel.password.setText(password);
		click(panel.connect);
	}

	void refused() throws InterruptedException {
		until(() -> panel.retry.getText().equals("Sorry. Try again."));
		// Clearing the note lets the next refused() wait for it to appear again.
		panel.retry.setText("");
	}

	String banner() throws InterruptedException {
		start.join(10000);
		// The run thread replaces the frame's contents with the warningSign alone, so it is
		// component 0.
		return ((warningSign) frame.getComponent(0)).title.getText();
	}

	@Test
	public void shareMyOwnScreenShowsSharingBanner() throws Exception {
		focus(panel.connectMine);
		assertEquals("nothing notified", Thread.State.WAITING, start.getState());
		click(panel.connectMine);
		assertEquals("Caution! Your Screen is being Shared!", banner());
	}

	@Test
	public void connectClearsBadFieldOrRetriesUnreachableServer() throws Exception {
		connect(" ", "5900", "secret");
		assertEquals("", panel.hostname.getText());
		connect("", "5900", "secret");
		assertEquals("", panel.hostname.getText());
		connect("localhost", "5900", " ");
		assertEquals("", panel.password.getText());
		connect("localhost", "59x", "secret");
		assertEquals("", panel.portno.getText());
		panel.portno.setText("" + freePort());
		focus(panel.connect);
		assertEquals("nothing notified", "", panel.retry.getText());
		String closed = "" + freePort();
		connect("localhost", closed, "secret");
		refused();
		// run calls panel.retry() after a failed check; this expects it to clear only the
		// password.
		assertEquals("", panel.password.getText());
		assertEquals("localhost", panel.hostname.getText());
		assertEquals(closed, panel.portno.getText());
	}

	@Test
	public void vncServerChecksPassword() throws Exception {
		String port = "" + freePort();
		// Needs x11vnc and an X display in DISPLAY; the server listens only locally and takes the
		// password "secret".
		Process vnc = new ProcessBuilder("x11vnc", "-display", System.getenv("DISPLAY"), "-rfbport", port,
			"-localhost", "-passwd", "secret", "-forever", "-quiet").redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// Polls until x11vnc accepts connections, so the first check does not fail early.
			until(() -> {
				try (Socket socket = new Socket("localhost", Integer.parseInt(port))) {
					return true;
				} catch (IOException e) {
					return false;
				}
			});
			connect("localhost", port, "wrong");
			refused();
			connect("localhost", port, "secret");
			assertEquals("You are watching localhost's Screen", banner());
		} finally {
			vnc.destroy();
		}
	}
}
