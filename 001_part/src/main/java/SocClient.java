/*
 * Keeps one TCP connection in static state and runs one request/response exchange through shared
 * static buffers. myOpen connects to DestHOST:DestPORT with a 300 ms read timeout and must succeed
 * before main is called. main writes sdatalen bytes of sdata, reads into rdata and checks that
 * bytes 4–5 and 6–7 of the reply match the request. myClose releases the streams and socket once.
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
		// send/receive data buffer
		static public byte[] sdata = new byte[1500];
		static public byte[] rdata = new byte[1500];

		// send/receive data length
		static public int sdatalen = 0;
		static public int rdatalen = 0;

    static public String DestHOST = "localhost"; // server name
    static public int DestPORT = 1025; // server port number

		static Socket socket = null;
    static DataInputStream   is = null; // input stream
    static DataOutputStream   os = null; // output stream

		static int ret = 0;
		static boolean OpenFlag = false;

		public static int myOpen()
		{
			try {
    		// connect to server
				socket = new Socket(DestHOST, DestPORT);
				socket.setSoTimeout(300);
				is = new DataInputStream(new  BufferedInputStream(socket.getInputStream()));
				os = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			} catch(UnknownHostException e) {
    		System.err.println(e.getMessage());
    		return 1;
			} catch(IOException e) {
    		System.err.println("IOException occuer !!");
    		System.err.println(e.getMessage());
				return 2;
			}
			OpenFlag = true;
			return 0;
		}

		public static int mySocTimeout(int TimeupSec)
		{
			try {
				socket.setSoTimeout(TimeupSec);
			} catch(IOException e) {
    		System.err.println(e.getMessage());
    		return 1;
			}
			return 0;
		}

		public static void myClose()
		{
			// OpenFlag makes a second close, or a close before any open, return without touching
			// the streams.
			if(OpenFlag == false) return;
			try {
	    	os.close();
	    	is.close();
	    	socket.close();
			} catch(IOException e) {
			}
			OpenFlag = false;
		}

		/**
		 * Returns 0 on success, 3 on a send failure, 4 on a read failure or timeout, and 5 or 6
		 * when the reply header does not match.
		 */
		public static int main(String[] args) {
			ret =0;

	  	try {
	    	// send request message
	    	os.write(sdata, 0, sdatalen);
	    	os.flush();
	  	} catch(IOException e) {
	    	// send socket error
				rdatalen = 0;
	    	e.printStackTrace();
				return 3;
	  	}

			// read response message
			try {
	    	// rdatalen must hold the maximum number of bytes to accept before the call; it is then
	    	// replaced by the count actually read, or -1 at end of stream.
	    	rdatalen = is.read(rdata, 0, rdatalen);
	  	} catch(IOException e) {
        // read socket error
        System.err.println("Recieve time out !!! ");
				ret = 4;
	  	}

			if( ret == 0) {
				// Bytes 4 and 5 form a little-endian 16-bit sequence number; bytes 0x34, 0x12 give
				// 0x1234.
				if( ((sdata[4] & 0xFF )   + (sdata[5] & 0xFF ) * 256) !=
					  ((rdata[4] & 0xFF )   + (rdata[5] & 0xFF ) * 256) ) {
					System.err.println("Seqno Unmatch");
					return 5;
				}
				if( (sdata[6] != rdata[6]) || (sdata[7] != rdata[7]) ) {
					System.err.println("ResID Unmatch");
					return 6;
				}
			}
			return ret;
		}
}
