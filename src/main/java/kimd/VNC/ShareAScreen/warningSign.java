/*
 * Builds a warning panel: with showSwitch true it tells the user their own screen is shared, and
 * with it false it names masterName as the screen being watched. A line asking the user to
 * minimize rather than close the window always appears on the second row.
 */
package kimd.VNC.ShareAScreen;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

 class warningSign extends Panel {
	Label title;
	Label title2 = new Label("Do Not KILL this window, MINIMIZE instead.", Label.CENTER);
	Label title3;

	public warningSign(boolean showSwitch, String masterName) {

		// title3 is created only here, so it stays null when showSwitch is false and is added
		// below only under the same test.
		if (showSwitch) {
			title = new Label("Caution! Your Screen is being Shared!", Label.CENTER);
			title3 = new Label("It will be shared if you start the session remotely on somebody's machine", Label.CENTER);
			title3.setFont (new Font ("Helvetica", Font.BOLD, 16));
		}
		else {
			title = new Label("You are watching " + masterName + "'s Screen", Label.CENTER);
		}
		title.setFont (new Font ("Helvetica", Font.BOLD, 18));
		title2.setFont (new Font ("Helvetica", Font.BOLD, 18));



		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gridbag);
	
		// title
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(title, gbc);
		add(title);
		
		// title2
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(title2, gbc);
		add(title2);

		// title3
		if (showSwitch) {
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(title3, gbc);
			add(title3);
		}
	}
}
