/*
 * Fetches a remote image into memory while reporting download progress, then decodes it; a second
 * method only asks the server for the content length. geturlbmp opens the connection and passes
 * the stream and declared length to getBytes. getBytes resets AppConstant.Image.load_process to 0,
 * reads in chunks of AppConstant.Image.ByteSize bytes, updates the percentage after each chunk and
 * sends the given Handler a message with arg1 SHOW_PROCESS. The handler must be non-null, and
 * since load_process is one shared field, two downloads running at once overwrite each other's
 * progress.
 */
package ye.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import mushroom3dLive.liveWPcube.AppConstant;

import ye.activity.NetImageActivity;

public class GetUrlPicture{
	
	public Bitmap geturlbmp(String url, Handler handler){
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection  conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setUseCaches(false);
            if(conn.getResponseCode()!=200){
                conn.disconnect();
                return null;
            }
            byte[] buffer;
            BufferedInputStream binput = new BufferedInputStream(conn.getInputStream());
            // getContentLength is -1 when the length header is missing; the progress below then
            // stays at 0.
            try {
                // The finally block closes the stream and disconnects even when reading throws;
                // that IOException then reaches the catch below and the method returns null.
                buffer=getBytes(binput, handler, conn.getContentLength());
            } finally {
                binput.close();
                conn.disconnect();
            }
            // Returns null when the received bytes are not a decodable image.
            Bitmap bitmap=BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            return bitmap;
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (ProtocolException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Returns -1 when the server sends no length, and 0 if opening the connection throws;
	 * getContentLength is the call that makes the request.
	 */
	public int getfilesize(String url){
		int size=0;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection  conn = (HttpURLConnection)imageUrl.openConnection();
            size=conn.getContentLength();
            conn.disconnect();
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
		return size;
	}
	
	private byte[] getBytes(BufferedInputStream binput, Handler handler, int length) throws IOException{
		ByteArrayOutputStream boutput=new ByteArrayOutputStream();
		double temp=0;
		AppConstant.Image.load_process=0;
		byte[]b=new byte[AppConstant.Image.ByteSize];
    	int len;
    	while((len=binput.read(b, 0, AppConstant.Image.ByteSize))!=-1){
    		boutput.write(b, 0, len);
    		temp+=len;
            // Percent done as a double. With length 2048, the first 1024-byte read gives 50.0. An
            // unknown length (-1) leaves it at 0.
            if(length>0){AppConstant.Image.load_process=(temp/length)*100;}
    		Message message = handler.obtainMessage();
    		message.arg1=NetImageActivity.SHOW_PROCESS;
    		handler.sendMessage(message);
    		boutput.flush();
    	}
		byte[] bytes=boutput.toByteArray();
    	boutput.close();
		return bytes;
	}

}
