import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Stand-in for the phone (MicroEmulator's --device Phone): the default device, whose soft keys
 * choose the command they carry also while a canvas is in full-screen mode, as a phone does.
 * The emulator itself would give them to the canvas as key codes -6 and -7.
 */
public class Phone extends J2SEDevice {
	private final InputMethod im = new J2SEInputMethod() {
		public void buttonPressed(J2SEButton b, char c) {
			Command cmd = b instanceof SoftButton ? ((SoftButton) b).getCommand() : null;
			if (cmd != null && DeviceFactory.getDevice().getDeviceDisplay().isFullScreenMode()
					&& MIDletBridge.getMIDletAccess() != null) {
				DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
				da.commandAction(cmd, da.getCurrent());
			} else {
				super.buttonPressed(b, c);
			}
		}
	};

	public InputMethod getInputMethod() {
		return im;
	}
}
