/*
 * Fetches runtime settings, namely database credentials and several service addresses, from a
 * remote environment service and maps the JSON reply onto these fields. getEnvironment posts an
 * empty form to Environment.rootPath followed by "getEnvironment", reads the reply as GBK, trims
 * it, and has JSONSimpler build a Config from it. Environment.rootPath must therefore be set
 * before the call, as main does.
 */
package com.lanrifen.variable;

import com.lanrifen.common.HttpClientUtil;
import com.lanrifen.common.JSONSimpler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class Config {
	/**
	 * Fields start as empty strings, so a Config built directly never returns null from its
	 * getters.
	 */
	private String db_username = "";
	private String db_password = "";
	private String Spider = "";
	private String SearchApi = "";
	private String Snapshot = "";
	private String AdjustPrice = "";
	private String AdviceCenter = "";
    private String RankMonitor = "";

	public String getRankMonitor() {
		return RankMonitor;
	}

	public void setRankMonitor(String rankMonitor) {
		RankMonitor = rankMonitor;
	}

	public String getDb_username() {
		return db_username;
	}

	public void setDb_username(String dbUsername) {
		db_username = dbUsername;
	}

	public String getDb_password() {
		return db_password;
	}

	public void setDb_password(String dbPassword) {
		db_password = dbPassword;
	}

	public String getSpider() {
		return Spider;
	}

	public void setSpider(String spider) {
		Spider = spider;
	}

	public String getSearchApi() {
		return SearchApi;
	}

	public void setSearchApi(String searchApi) {
		SearchApi = searchApi;
	}

	public String getSnapshot() {
		return Snapshot;
	}

	public void setSnapshot(String snapshot) {
		Snapshot = snapshot;
	}

	public String getAdjustPrice() {
		return AdjustPrice;
	}

	public void setAdjustPrice(String adjustPrice) {
		AdjustPrice = adjustPrice;
	}

	public String getAdviceCenter() {
		return AdviceCenter;
	}

	public void setAdviceCenter(String adviceCenter) {
		AdviceCenter = adviceCenter;
	}

	public static Config getEnvironment()throws Exception{
		Config config=new Config();	
		// A new client is built on every call, and its connection manager is shut down in finally,
		// so nothing is pooled across calls.
		HttpClient httpClient=HttpClientUtil.getHttpClient();
		try {
			String url=Environment.rootPath+"getEnvironment";
			HttpPost httpost=new HttpPost(url);
			List<NameValuePair> nvps=new ArrayList<NameValuePair>();
			// The form carries no parameters; "gbk" only sets the charset of the empty entity.
			httpost.setEntity(new UrlEncodedFormEntity(nvps,"gbk"));
			HttpResponse response=httpClient.execute(httpost);
			// getHTML does not close this stream; the shutdown in finally is what releases the
			// connection.
			String json=HttpClientUtil.getHTML(response.getEntity().getContent(),"gbk");
			// Trimming removes the trailing CRLF that getHTML appends, along with any surrounding
			// whitespace, before parsing.
			json=json.trim();
			config=(Config) JSONSimpler.fromJson(json, Config.class);
		} catch (Exception e1) {
            e1.printStackTrace();
			// The rethrown Exception carries only the message, so the original type and stack are
			// lost to callers.
			throw new Exception(e1.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return config;
	}

	public static void main(String[] args)throws Exception {
		// rootPath needs a trailing slash, because "getEnvironment" is appended directly to it.
		Environment.rootPath="http://localhost:8080/environment/";
		Config c1=getEnvironment();
		System.out.println("数据库用户名："+c1.getDb_username());
		System.out.println("数据库密码："+c1.getDb_password());
		System.out.println("数据中心地址："+c1.getSnapshot());
		System.out.println("建议中心地址："+c1.getAdviceCenter());
		System.out.println("爬虫地址："+c1.getSpider());
		System.out.println("调价项目地址："+c1.getAdjustPrice());
		System.out.println("API地址："+c1.getSearchApi());
	}

}
