/*
 * Downloads an image over HTTP, decodes it, saves it to a local file re-encoded as JPEG and
 * returns the decoded bitmap, or null on any failure. The single method downloadA does all of it;
 * bytes written to the file are added to the shared counter AppConstant.Image.load_progress, which
 * it never resets, so a caller wanting per-download progress must zero it first.
 */
package ye.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mushroom3dLive.liveWPcube.AppConstant;

public class DownLoadUrl{
	
	private int size=AppConstant.Image.ByteSize;
	
	public Bitmap downloadA(String url,String path){
		try{
			URL imageurl=new URL(url);
			HttpURLConnection conn=(HttpURLConnection)imageurl.openConnection();
			conn.setConnectTimeout(6000);
			conn.setUseCaches(false);
	        	// Only status 200 counts as success; any other code ends the call with null before
	        	// a file is created.
	        	if(conn.getResponseCode()!=200){conn.disconnect();return null;}
	        	DataInputStream datainput=new DataInputStream(new BufferedInputStream(conn.getInputStream()));
	        	Bitmap bitmap=BitmapFactory.decodeStream(datainput);
	        	// Data that is no image also returns null before the file is created.
	        	if(bitmap==null){datainput.close();conn.disconnect();return null;}
				FileOutputStream output=new FileOutputStream(new File(path));
	        	// The file gets the bitmap recompressed as JPEG at quality 100, not the bytes
	        	// received, so its size and format can differ from what the server sent.
	        	byte[] bytes=getBytesbyBmp(bitmap);
	        	DataInputStream input=new DataInputStream(
	    				new BufferedInputStream(new ByteArrayInputStream(bytes, 0, bytes.length)));
	    		int temp;
	    		while((temp=input.read(bytes, 0, size))!=-1){
	    			output.write(bytes, 0, temp);
	    			AppConstant.Image.load_progress+=temp;
	    		}
	    		datainput.close();
	    		input.close();
	        output.close();
	        conn.disconnect();
	        return bitmap;
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	    
    private byte[] getBytesbyBmp(Bitmap bitmap){
    	ByteArrayOutputStream baos =new ByteArrayOutputStream();
    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    	return baos.toByteArray();
    }
}
