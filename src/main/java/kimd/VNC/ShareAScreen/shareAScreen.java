package kimd.VNC.ShareAScreen;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

 /**
  * Start: shows authenticationPanel in a frame, waits for its choice and swaps in warningSign
  * once the own screen is shared or the VNC server takes the password.
  */
 public class shareAScreen {

	public static void main(String[] args) throws InterruptedException {
		Frame frame = new Frame("Share A Screen");
		// A listener, as the panel's text fields make AWT stop sending the frame 1.0 window events.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		authenticationPanel panel = new authenticationPanel(args.length > 0 ? args[0] : "tangoFile");
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		run(frame, panel);
	}

	/**
	 * Waits on the panel for each choice; a refused or unreachable server asks again.
	 */
	static void run(Frame frame, authenticationPanel panel) throws InterruptedException {
		while (true) {
			synchronized (panel) {
				panel.wait();
			}
			if (panel.vncInMine) {
				show(frame, new warningSign(true, null));
				return;
			}
			if (vncCheck(panel)) {
				show(frame, new warningSign(false, panel.hostname.getText()));
				return;
			}
			panel.retry();
			frame.validate();
		}
	}

	static void show(Frame frame, Panel sign) {
		frame.removeAll();
		frame.add(sign);
		frame.pack();
	}

	/**
	 * RFB 3.3 handshake with the panel's host and port: true when the server needs no password
	 * or takes the panel's one.
	 */
	static boolean vncCheck(authenticationPanel panel) {
		String host = panel.hostname.getText();
		String passwd = panel.password.getText();
		try (Socket socket = new Socket(host, Integer.parseInt(panel.portno.getText()))) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			byte[] version = new byte[12];
			in.readFully(version);
			panel.printLine(host + " : " + new String(version, "US-ASCII").trim());
			out.write("RFB 003.003\n".getBytes("US-ASCII"));
			int security = in.readInt();
			panel.printLine("security type : " + security);
			if (security != 2)
				return security == 1;
			byte[] challenge = new byte[16];
			in.readFully(challenge);
			// VNC's DES key: the password's first 8 bytes, each with its bits reversed.
			byte[] key = new byte[8];
			for (int i = 0; i < 8 && i < passwd.length(); i++)
				key[i] = (byte) (Integer.reverse(passwd.charAt(i)) >>> 24);
			Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			out.write(des.doFinal(challenge));
			int result = in.readInt();
			panel.printLine("authentication result : " + result);
			return result == 0;
		} catch (Exception e) {
			panel.printLine("cannot connect : " + e);
			return false;
		}
	}
}
