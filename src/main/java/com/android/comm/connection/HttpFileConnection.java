/*
 * Uploads one file with form fields as a multipart POST and reports percentage progress. postFile
 * opens the connection, builds the text parts with makeMetaData and estimates totalNum. write then
 * streams the metadata, the file in 3 KB blocks and the closing boundary, calling onPregress after
 * each step. Any failure ends in postFile's catch, which returns an empty string, and the caller's
 * parameter map is cleared in every case.
 */
package com.android.comm.connection;

import com.android.comm.platform.PostFileClient;
import com.android.comm.protool.Release;
import com.android.comm.utils.StreamTool;
import com.android.comm.utils.UtilLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HttpFileConnection implements Release{
	private static final String BOUNDARY = "11-S9Nt-qTL33GNdTKfGcHv1UKNRDe68O9BRIEHy";
	private static final String END_DATA = "\n" + "--"+ BOUNDARY + "--";
    private static final int BLOCKSIZE = 1 * 1024;
    
    private HttpURLConnection conn = null;
    private boolean cancel;
    private long totalNum;
    private PostFileClient.PostFileProgress postFileProgress;
    
	public String postFile(String url, Map<String, Object> postParam, File file, PostFileClient.PostFileProgress postProgress) throws MalformedURLException, IOException{
		postFileProgress = postProgress;
		try {
	    	UtilLog.i("POST ULR", url);
	    	conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Connection", "close");
	        conn.setRequestProperty("User-Agent", "clinic_app/1.0");
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
	        OutputStream os = conn.getOutputStream();
	        byte[] meta = makeMetaData(postParam);
	        // The estimate adds a tenth of the file size and then a thirtieth of the sum, so
	        // progress stays below 100. Leaving the trailer aside, a 200-byte meta and a
	        // 10000-byte file give 11200, then 11573, and the final report is 10200 / 11573, about
	        // 88.
	        totalNum = meta.length + file.length() + END_DATA.getBytes().length + file.length() / 10;
	        totalNum += totalNum / 10 / 3;
	        write(meta, file, os);
	        os.flush();
	        os.close();
	        String response = new String(StreamTool.readInputStream(conn.getInputStream()));
	        UtilLog.i("response", "" + response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Runs on success too, so callers cannot reuse the map's contents after the call.
			postParam.clear();
		}
		return "";
	}
	
	private void write(byte[] meta, File file, OutputStream out) {
		try {
			long sumBlk = 0L;
			out.write(meta);
			sumBlk += meta.length;
			onPregress(sumBlk);
			byte[] block = new byte[BLOCKSIZE*3];
			int length;
			FileInputStream stream = new FileInputStream(file);
			while ((length = stream.read(block)) != -1) {
				if(cancel){
					out.close();
					stream.close();
					if(conn != null){
						conn.disconnect();
					}
				}
				out.write(block, 0, length);
				sumBlk += length;
				onPregress(sumBlk);
			}
			stream.close();
			byte[] endData = END_DATA.getBytes();
			out.write(endData);
			sumBlk += endData.length;
			onPregress(sumBlk);
		} catch (Exception e) {
			e.printStackTrace();
			// The wrapped exception is unchecked and reaches postFile's catch, which turns it into
			// an empty response.
			throw new IllegalStateException(e);
		}
	}
	
	private void onPregress(long sumBlk){
		if(postFileProgress == null){
			// With a null listener this fires right after the metadata is written, which ends the
			// upload through postFile's catch.
			throw new NullPointerException("Null PostFileProgress, can not call onProgress");
		}
		postFileProgress.onPregress((int)((sumBlk * 1.0f / totalNum)*100));
	}

	private byte[] makeMetaData(Map<String, Object> postParams){
    	StringBuilder strBuilder = new StringBuilder();
        //word form submition
        for (String key : postParams.keySet()){
            strBuilder.append("--" + BOUNDARY + "\n");
            // Each field part is a boundary line, a name header, a blank line and the value. The
            // last part declares the file as tmp.jpg with an octet-stream type, and the file bytes
            // follow it directly.
            strBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\n\r\n");
            strBuilder.append(postParams.get(key));
            strBuilder.append("\n");
        }
        strBuilder.append("--" + BOUNDARY + "\n");
        strBuilder.append("Content-Disposition: form-data; name=\"content\"; filename=\"tmp.jpg\"\n");
        strBuilder.append("Content-Type: application/octet-stream\n\r\n");
        return strBuilder.toString().getBytes();
    }

	@Override
	public void onRelease() {
		if(this.conn != null){
			conn.disconnect();
		}
	}
	
	public void reset(){
		if(conn !=null){
			conn.disconnect();
		}
	}
	
	public void cancel(){
		if(conn != null){
			conn.disconnect();
		}
	}
	
}
