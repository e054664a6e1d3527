/*
 * Keeps one TCP connection in static fields and trades binary request and reply frames over it.
 * Callers run myOpen, fill sdata and sdatalen, set rdatalen to the most reply bytes to accept, and
 * then call main. main sends the frame, reads one reply into rdata and checks that bytes 4-7 echo
 * the request. myClose ends the session.
 */
import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class SocClient extends Applet {

	public static byte[] sdata = new byte[1500];
	public static byte[] rdata = new byte[1500];
	public static int sdatalen = 0;
	/**
	 * Before main, this is the most reply bytes to read; after main, it is the count actually
	 * read.
	 */
	public static int rdatalen = 0;

	public static String DestHOST = "localhost";
	public static int DestPORT = 1025;

	static Socket socket = null;
	static DataInputStream is = null;
	static DataOutputStream os = null;
	static int ret = 0;
	/**
	 * Set only after myOpen succeeds; myClose checks it so it never closes streams that were never
	 * created.
	 */
	static boolean OpenFlag = false;

	/**
	 * Returns 0 when connected, 1 for an unknown host and 2 for other I/O failures; the 3000 ms
	 * timeout makes main's read fail instead of blocking forever.
	 */
	public static int myOpen() {
		try {
			socket = new Socket(DestHOST, DestPORT);
			socket.setSoTimeout(3000);

			is = new DataInputStream(new BufferedInputStream(
					socket.getInputStream()));
			os = new DataOutputStream(new BufferedOutputStream(
					socket.getOutputStream()));

		} catch (UnknownHostException e) {
			System.err.println(e.getMessage());
			return 1;
		} catch (IOException e) {
			System.err.println("IOException occuer !!");
			System.err.println(e.getMessage());
			return 2;
		}

		OpenFlag = true;
		return 0;
	}

	/**
	 * Sets the read timeout in milliseconds, where 0 means wait forever; socket is null until
	 * myOpen succeeds, so call this only after it.
	 */
	public static int mySocTimeout(int arg) {
		try {
			socket.setSoTimeout(arg);
			return 0;
		} catch (IOException e) {
			System.err.println(e.getMessage());
			return 1;
		}

	}

	public static void myClose() {
		if (!(OpenFlag)) {
			return;
		}
		try {
			// The output stream is closed first, so its buffered bytes are flushed before the
			// socket goes.
			os.close();
			is.close();
			socket.close();
		} catch (IOException e) {
		}
		OpenFlag = false;
	}

	/**
	 * Returns 0 on success, 3 if sending fails, 4 on a read error such as a timeout, and 5 or 6 on
	 * a header mismatch; because it returns int, it is not a program entry point.
	 */
	public static int main(String[] args) {

		ret = 0;

		try {
			os.write(sdata, 0, sdatalen);
			os.flush();
		} catch (IOException e) {
			rdatalen=0;
			e.printStackTrace();
			return 3;
		}

		try {
			// A single read call, which may return fewer bytes than rdatalen.
			rdatalen = is.read(rdata, 0, rdatalen);
		} catch (IOException e) {
			System.err.println("Recieve time out !!! ");
			ret = 4;
		}

		// Header checks run only if both send and read worked; masking with 255 stops negative
		// bytes from sign-extending, so bytes 0x34,0x12 give 0x34 + 0x12*256 = 0x1234.
		if (ret != 0) {
		} else {
			// sequence number (bytes 4-5, little endian) must match
			if ((255 & sdata[4]) + (255 & sdata[5]) * 256 != (255 & rdata[4])
					+ (255 & rdata[5]) * 256) {
				System.err.println("Seqno Unmatch");

				for (int i = 0; i < 2; i++) {
					System.err.println(String.valueOf(i) + ":"
							+ Integer.toHexString(sdata[4 + i] & 255) + "<>"
							+ Integer.toHexString(rdata[4 + i] & 255));
				}
				return 5;
			}

			// Bytes 6-7 are compared one at a time, so their byte order does not matter.
			if (sdata[6] != rdata[6] || sdata[7] != rdata[7]) {
				System.err.println("ResID Unmatch");

				for (int i = 0; i < 2; i++) {
					System.err.println(String.valueOf(i) + ":"
							+ Integer.toHexString(sdata[6 + i] & 255) + "<>"
							+ Integer.toHexString(rdata[6 + i] & 255));
				}
				return 6;
			}

		}

		return ret;
	}

	/**
	 * writeChars sends each char as two bytes, high byte first, with no length prefix, so "AB"
	 * becomes four bytes; returns 1 on failure.
	 */
	int myWrite(String SendData_s) {

		int ret = 0;

		try {
			os.writeChars(SendData_s);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			ret = 1;
		}
		return ret;

	}

	/**
	 * readUTF expects a two-byte length followed by modified UTF-8; any I/O error, including a
	 * timeout, gives "", which looks the same as an empty reply.
	 */
	String myRead() {
		String temp = "";
		int ret = 0;
		try {
			temp = is.readUTF();
		} catch (IOException e) {
			System.err.println("Recieve time out !!! ");
			temp = "";
			ret = 4;
		}

		return temp;
	}

}
