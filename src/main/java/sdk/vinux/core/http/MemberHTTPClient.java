/*
 * Sends form-encoded HTTP requests to a member service and turns the JSON replies into
 * SDKMemberResponse objects. A caller fills a RequestVo with URL, method, headers, parameters and
 * cookie. buildHead then adds host, Referer, local IP, SDK version and business headers from
 * configuration. buildParameters adds sys_type and an MD5 sign over the parameters present at that
 * moment, and request or requestSplit sends it. The static request opens an HttpURLConnection,
 * writes the body, decodes gzip or deflate replies, rejects bodies flagged is_success false and
 * maps failures to statuses 500 to 503.
 */
package sdk.vinux.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

import sdk.vinux.core.config._NowProjectConfig;
import sdk.vinux.core.config._SDKInitConfig;
import sdk.vinux.core.exception.SDK4MemberException;
import sdk.vinux.core.utils.SDKLoggerUtils;
import sdk.vinux.core.utils.SDKStringUtils;

import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;

public final class MemberHTTPClient {
	private MemberHTTPClient() {
		super();
	}

	final static Class<MemberHTTPClient> CLAZZ = MemberHTTPClient.class;
	/**
	 * Both maps are looked up once when the class loads. sdkConfig supplies the version sent as
	 * User-Agent, and memberConfig supplies host, referer, system.type and system.key.
	 */
	final static Map<String, String> sdkConfig = _SDKInitConfig.CONFIG_MAP.get("sdk");
	final static Map<String, String> memberConfig = _NowProjectConfig.CONFIG_MAP.get("member");

	/**
	 * Mutable builder whose setters return this, so calls can be chained. The type defaults to
	 * post, and header and parameters start as empty insertion-ordered maps that buildHead and
	 * buildParameters fill in place.
	 */
	public static class RequestVo {
		private String url;
		private String type;
		private Map<String, String> header = new LinkedHashMap<String, String>();
		private Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		private String cookie;

		public RequestVo() {
			super();
			this.type = "post";
		}

		/**
		 * Reads host and referer from the member configuration and delegates, so a missing config
		 * entry surfaces as the blank-value exception in the overload below.
		 */
		public RequestVo buildHead(String business) {
			String Referer = MemberHTTPClient.memberConfig.get("referer");
			String host = MemberHTTPClient.memberConfig.get("host");
			return this.buildHead(host, Referer, business);
		}

		public RequestVo buildHead(String host, String Referer, String business) {
			Map<String, String> headerMap = this.getHeader();
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[开始]...................");
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[host：%s]...................", host);
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[Referer：%s]...................", Referer);
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[business：%s]...................", business);
			// Each of the three inputs must be non-blank; otherwise SDK4MemberException is thrown
			// before any header is written.
			if (SDKStringUtils.isBlank(host)) {
				throw new SDK4MemberException("build 请求头信息失败[host：%s]...................", host);
			}
			if (SDKStringUtils.isBlank(Referer)) {
				throw new SDK4MemberException("build 请求头信息失败[Referer：%s]...................", Referer);
			}
			if (SDKStringUtils.isBlank(business)) {
				throw new SDK4MemberException("build 请求头信息失败[business：%s]...................",
						business);
			}
			// If the local host lookup fails, this placeholder text is sent as the ip header
			// instead; the failure is only logged.
			String ip = "未能获取IP。";
			try {
				ip = InetAddress.getLocalHost().getHostAddress();
				SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[获取本机IP地址成功：%s]...................", ip);
			} catch (Exception e) {
				SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[获取本机IP地址失败：%s]...................",
						e.getMessage());
			}
			headerMap.put("ip", ip);

			headerMap.put("host", host);
			headerMap.put("Referer", Referer);
			headerMap.put("X-Requested-With", "XMLHttpRequest");
			// The User-Agent header carries the SDK version from configuration rather than a
			// browser string.
			String version = MemberHTTPClient.sdkConfig.get("version");
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[获取当前SDK Version：%s]...................", version);
			headerMap.put("User-Agent", version);
			headerMap.put("business", business);
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求头信息[结束]...................");
			return this;
		}

		/**
		 * Must run after all business parameters are set. sys_type is added first, then the sign
		 * is computed over everything in the map, so parameters added later are not covered by it.
		 * Throws SDK4MemberException when system.type or system.key is blank.
		 */
		public RequestVo buildParameters() {
			Map<String, Object> paramMap = this.getParameters();
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求参数[开始]...................");
			String systemType = MemberHTTPClient.memberConfig.get("system.type");
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求参数[systemType：%s]...................", systemType);
			if (SDKStringUtils.isBlank(systemType)) {
				throw new SDK4MemberException("build 请求参数失败[systemType：%s]...................",
						systemType);
			}
			String systemKey = MemberHTTPClient.memberConfig.get("system.key");
			// Only a blank key is logged as it is; any other key is masked.
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求参数[systemKey：%s]...................",
					SDKStringUtils.isBlank(systemKey) ? systemKey : "******");
			if (SDKStringUtils.isBlank(systemKey)) {
				throw new SDK4MemberException("build 请求参数失败[systemKey：%s]...................",
						systemKey);
			}

			paramMap.put("sys_type", systemType);
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求参数生成密钥[开始]...................");
			String sign = getSign(paramMap, systemKey);
			paramMap.put("sign", sign);
			SDKLoggerUtils.fmtDebug(CLAZZ, "...................build 请求参数生成密钥[%s][结束]...................", sign);
			return this.setParameters(paramMap);
		}

		/**
		 * Builds a key=value string for every entry except sign, so re-signing a map that already
		 * holds a sign gives the same result. A null value becomes the text null, as in the
		 * request body. The strings are sorted, joined with &, followed by &systemKey, and the
		 * upper-case MD5 hex is returned. Example: {sys_type=A, b=2} with key K hashes
		 * "b=2&sys_type=A&K"; an empty map hashes "&K".
		 */
		public static String getSign(Map<String, Object> paramMap, String systemKey) {
			List<String> list = new ArrayList<String>();
			for (Map.Entry<String, Object> each : paramMap.entrySet()) {
				Object val = each.getValue();
				if (!"sign".equals(each.getKey()))
					list.add(each.getKey() + "=" + val + "");
			}
			String params[] = list.toArray(new String[list.size()]);
			String param = "";
			if (params != null) {
				// Sorting the whole key=value strings makes the sign independent of the order in
				// which parameters were added.
				Arrays.sort(params);
				for (int i = 0; i < params.length; i++) {
					if (i != 0)
						param = param + "&";

					param = param + params[i];
				}

			}
			param = param + "&" + systemKey;
			return MemberHTTPClient.getMD5(param).toUpperCase();
		}

		public String getUrl() {
			return this.url;
		}

		public RequestVo setUrl(String url) {
			this.url = url;
			return this;
		}

		public String getType() {
			return this.type;
		}

		public RequestVo setType(String type) {
			this.type = type;
			return this;
		}

		public Map<String, String> getHeader() {
			return this.header;
		}

		public RequestVo setHeader(Map<String, String> header) {
			this.header = header;
			return this;
		}

		public String getCookie() {
			return this.cookie;
		}

		public RequestVo setCookie(String cookie) {
			this.cookie = cookie;
			return this;
		}

		public Map<String, Object> getParameters() {
			return this.parameters;
		}

		public RequestVo setParameters(Map<String, Object> parameters) {
			this.parameters = parameters;
			return this;
		}

		public RequestVo setParameters(String key, Object value) {
			this.parameters.put(key, value);
			return this;
		}

		/**
		 * Delegates to the static request, which parses the JSON body straight into
		 * MemberUserInfo.
		 */
		public SDKMemberResponse<MemberUserInfo> request(Class<MemberUserInfo> type) {
			return MemberHTTPClient.request(this, type);
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public SDKMemberResponse<MemberSplitInfo> requestSplit(Class<MemberSplitInfo> type) {
			// Requests with String.class so the body comes back as raw text. Only for status 200
			// with a non-blank body is it parsed twice, into MemberSplitInfo and into a generic
			// Map. Both results and the raw text are stored on the info object, which replaces the
			// string as data. Any other outcome is returned unchanged.
			SDKMemberResponse result = MemberHTTPClient.request(this, String.class);
			String data = (String) result.getData();
			if (200 == result.getStatus() && SDKStringUtils.isNotBlank(data)) {
				MemberSplitInfo info = JSON.parseObject(data, type);
				Map<String, Object> map = JSON.parseObject(data, Map.class);
				info.setDataStr(data);
				info.setData(map);
				result.setData(info);
			}
			return result;
		}
	}

	/**
	 * Performs one blocking request and reports every network or parsing failure through the
	 * returned response's status, message and exception. Status is the HTTP code on success and
	 * 500 for business failures, oversized or empty bodies, or errors while reading the reply. It
	 * is 501 for an unknown host, 502 for a timeout before the reply is read, and 503 for anything
	 * else. The finally block records elapsed seconds, e.g. 1250 ms gives 1.25.
	 */
	public static <T> SDKMemberResponse<T> request(RequestVo vo, Class<T> clazz) {
		SDKMemberResponse<T> response = new SDKMemberResponse<T>();
		SDKLoggerUtils.fmtDebug(CLAZZ, "初始化返回对象[SDKMemberResponse<T> response]。");
		double begin = System.currentTimeMillis();
		SDKLoggerUtils.fmtDebug(CLAZZ, "请求开始，开始时间：[%s],请求参数JSON格式化[%s]", begin, JSON.toJSONString(vo));
		HttpURLConnection conn = null;
		OutputStream outStream = null;
		OutputStreamWriter out = null;
		InputStream inStream = null;
		BufferedReader in = null;
		URL realUrl = null;
		String url = vo.getUrl();
		SDKLoggerUtils.fmtDebug(CLAZZ, "得到请求的url[%s]", url);
		String type = vo.getType();
		SDKLoggerUtils.fmtDebug(CLAZZ, "得到请求的方式[%s]，默认为post", type);
		Map<String, String> header = vo.getHeader();
		SDKLoggerUtils.fmtDebug(CLAZZ, "得到请求的头信息[%s]", JSON.toJSONString(header));
		Map<String, Object> parameters = vo.getParameters();
		SDKLoggerUtils.fmtDebug(CLAZZ, "得到请求参数[%s]", JSON.toJSONString(parameters));
		try {
			realUrl = new URL(url);
			SDKLoggerUtils.fmtDebug(CLAZZ, "步骤一：创建URL对象:[%s]", url);
			conn = (HttpURLConnection) realUrl.openConnection();
			SDKLoggerUtils.fmtDebug(CLAZZ, "步骤二：打开链接openConnection:[%s]", url);
			// The stored type is upper-cased, so the default post becomes POST.
			conn.setRequestMethod(SDKStringUtils.upperCase(type));
			SDKLoggerUtils.fmtDebug(CLAZZ, "步骤三：设置提交模式[%s],:[%s]", type, url);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3");
			SDKLoggerUtils.fmtDebug(CLAZZ, "步骤四：设置关闭链接请求头信息:\"Connection\", \"close\",:[%s]", url);
			conn.setRequestProperty("Connection", "close");
			// The connection gets 2 s to connect and 3 s to read. The two System.setProperty calls
			// also set JVM-wide properties that are visible to all code in the process.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(3000);
			SDKLoggerUtils.fmtDebug(CLAZZ, "步骤五：设置链接超时时间为[2000],读取数据超时时间为[3000],:[%s]", url);
			System.setProperty("sun.net.client.defaultConnectTimeout", "2000");
			System.setProperty("sun.net.client.defaultReadTimeout", "3000");
			// Caller headers are added after the fixed ones, with keys and values trimmed. Any
			// connection header is skipped so the close set above stays in force.
			// addRequestProperty appends, so a name that is already set gets a second value.
			if (header != null && header.size() > 0) {
				for (String key : header.keySet()) {
					String headKey = SDKStringUtils.trim(key);
					String headValue = SDKStringUtils.trim(header.get(key));
					if (SDKStringUtils.equalsIgnoreCase("connection", headKey)) {
						continue;
					}
					conn.addRequestProperty(headKey, headValue);
					SDKLoggerUtils.fmtDebug(CLAZZ, "设置请求头信息[%s,%s],:[%s]", headKey, headValue, url);
				}
			}
			// Set after the caller headers, so it replaces any Content-Type they supplied.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (SDKStringUtils.isNotBlank(vo.getCookie())) {
				conn.addRequestProperty("Cookie", vo.getCookie());
				SDKLoggerUtils.fmtDebug(CLAZZ, "设置请Cookie:[%s],:[%s]", "******", url);
			}
			outStream = conn.getOutputStream();
			out = new OutputStreamWriter(outStream);
			// The body is key=value pairs in the map's iteration order, with each side URL-encoded
			// as UTF-8 and pairs joined by &. A null value is sent as the text null, matching how
			// getSign signs it. An empty or null map sends an empty body.
			if (parameters != null && parameters.size() > 0) {
				List<String> pairs = new ArrayList<>();
				for (String key : parameters.keySet()) {
					Object paramValue = parameters.get(key);
					if (SDKStringUtils.isBlank(key, paramValue)) {
						SDKLoggerUtils.fmtDebug(CLAZZ, "发现有空的key[%s]，value[%s]", key, paramValue);
					}
					String value = "";
					if (paramValue == null) {
						value = "null";
						SDKLoggerUtils.fmtDebug(CLAZZ, "请求参数有为Null，已经用\"null\"替代，Key:[%s],:[%s]", key, url);
					} else {
						value = paramValue.toString();
					}
					pairs.add(new StringBuffer(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8")).toString());
				}
				String parameter = SDKStringUtils.join(pairs, "&");
				SDKLoggerUtils.fmtDebug(CLAZZ, "设置请求参数:[%s],:[%s]", parameter, url);
				out.write(parameter);
			}
			SDKLoggerUtils.fmtDebug(CLAZZ, "请求中...:[%s]", url);
			out.flush();
			// This call waits for the reply. The HTTP code becomes the response status unless a
			// later step overwrites it.
			int status = conn.getResponseCode();
			SDKLoggerUtils.fmtDebug(CLAZZ, "请求成功，状态:[%s]，[%s]", status, url);
			response.setStatus(status);
			try {
				String contentType = SDKStringUtils.trim(conn.getContentType());
				SDKLoggerUtils.fmtDebug(CLAZZ, "步骤六：校验请求返回数据类型：%s,[%s]", contentType, url);
				// A missing type is replaced by placeholder text, which then fails every prefix
				// test. An unexpected type is only logged as an error, and reading continues.
				if (SDKStringUtils.isBlank(contentType)) {
					contentType = "无类型返回";
				}
				if (contentType == null ||
						(!contentType.startsWith("text/html")
								&& !contentType.startsWith("application/json")
								&& !contentType.startsWith("text/plain")
								&& !contentType.startsWith("text/xml")
								&& !contentType.startsWith("application/xml"))) {
					String message = "你请求返回的类型有误:[%s]，请优化，请求参数URL[%s]。";
					SDKLoggerUtils.fmtError(CLAZZ, message, contentType, url);
				}
				// getContentLength is -1 when the length is unknown, which passes both checks.
				// Above 102400 bytes only an error is logged. Above 1024000 bytes the body is not
				// read and status 500 is returned.
				int contentInt = conn.getContentLength();
				SDKLoggerUtils.fmtDebug(CLAZZ, "步骤七：校验请求返回数据大小：%s,[%s]", MemberHTTPClient.getPrintSize(contentInt), url);
				if (contentInt > 1024 * 100) {
					SDKLoggerUtils.fmtError(CLAZZ, "你请求的内容超过:%s，给出警告，程序正常运行，请优化。[%s]", contentInt, url);
					if (contentInt > 1024 * 1000) {
						RuntimeException e = new RuntimeException("异常返回，已经终止请求。");
						String message = "你请求的内容超过:%s，给出警告，程序运行停止，请优化，请求URL[%s]。";
						response.setE(e);
						response.setMessage(String.format(message, contentInt, url));
						SDKLoggerUtils.fmtError(CLAZZ, e, message, contentInt, url);
						response.setStatus(500);
						return response;
					}
				}
				inStream = conn.getInputStream();
				// The Accept-Encoding sent above allows gzip and deflate, so the stream is wrapped
				// according to the reply's Content-Encoding; any other value is read as it is.
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					inStream = new GZIPInputStream(inStream);
				} else if ("deflate".equalsIgnoreCase(conn.getContentEncoding())) {
					inStream = new InflaterInputStream(inStream);
				}
				String result = "";
				try
				{
					result = IOUtils.toString(inStream,"utf-8");
					SDKLoggerUtils.fmtDebug(CLAZZ, "步骤八：请求返回值IOUtils转换：%s，[%s]", result, url);
				} 
				catch (Exception e) {
					// If IOUtils fails, whatever remains on the stream is read line by line, and
					// line breaks are dropped from the joined text.
					StringBuffer sb = new StringBuffer("");
					in = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
					String line = "";
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
					result = sb.toString();
					SDKLoggerUtils.fmtDebug(CLAZZ, "步骤八：请求返回值BufferedReader转换：%s，[%s]", result, url);
				}
				if (SDKStringUtils.isNotBlank(result)) {
					JSONObject json = JSON.parseObject(result);
					// Only an explicit is_success false counts as failure; a body without that
					// field is parsed into clazz as success. A body that is not a JSON object
					// throws and is handled by the catch below with status 500.
					Boolean success = json.getBoolean("is_success");
					if (success != null && !success) {
						String message = "查询返回失败。message:[%s],result:[%s],url:[%s]";
						SDKLoggerUtils.fmtError(CLAZZ, message, json.getString("msg"), result, url);
						response.setMessage(String.format(message, json.getString("msg"), result, url));
						response.setStatus(500);
						return response;
					}
					T data = JSON.parseObject(result, clazz);
					SDKLoggerUtils.fmtDebug(CLAZZ, "步骤九：请求返回后转换对象成功：%s，[%s]", data.getClass().getName(), url);
					response.setData(data);
					response.setMessage("成功！");
					return response;
				} else {
					SDK4MemberException e = new SDK4MemberException("异常返回，返回值为null or \"\"。");
					String message = "异常返回，返回值为null or \"\"。[%s]";
					SDKLoggerUtils.fmtError(CLAZZ, e, message, url);
					response.setE(e);
					response.setMessage(String.format(message, url));
					response.setStatus(500);
					return response;
				}
			} catch (Exception e) {
				// Errors raised after the status code is known land here with status 500. There is
				// no return, so after finally runs, control reaches the last return.
				SDKLoggerUtils.fmtError(CLAZZ, e, "网络错误:%s,[%s]", conn.getResponseCode(), url);
				response.setE(e);
				response.setMessage(String.format("网络错误:%s,[%s]", conn.getResponseCode(), url));
				response.setStatus(500);
			}
		} catch (UnknownHostException e) {
			SDKLoggerUtils.fmtError(CLAZZ, e, "网址异常[%s]", url);
			response.setE(e);
			response.setMessage(String.format("网址异常[%s]", url));
			SDKLoggerUtils.fmtError(CLAZZ, e, "网址异常[%s]", url);
			response.setStatus(501);
			return response;
		} 
		catch (SocketTimeoutException e) {
			SDKLoggerUtils.fmtError(CLAZZ, e, "请求地址超时[%s]", url);
			response.setE(e);
			response.setMessage(String.format("网址异常[%s]", url));
			SDKLoggerUtils.fmtError(CLAZZ, e, "网址异常[%s]", url);
			response.setStatus(502);
			return response;
		} 
		catch (Exception e) {
			SDKLoggerUtils.fmtError(CLAZZ, e, "请求出现未知异常，请重试！[%s]", url);
			SDKLoggerUtils.fmtError(CLAZZ, e, "请求地址超时[%s]", url);
			response.setE(e);
			response.setMessage(String.format("网址异常[%s]", url));
			SDKLoggerUtils.fmtError(CLAZZ, e, "网址异常[%s]", url);
			response.setStatus(503);
			return response;
		} 
		finally {
			// Runs on every path, including the early returns. It disconnects and closes each
			// stream in its own try, so one close failure does not stop the others.
			realUrl = null;
			try {
				if (conn != null) {
					conn.disconnect();
				}
				conn = null;
			} catch (Exception e) {
				SDKLoggerUtils.fmtError(CLAZZ, e, "请求完毕关闭流出现异常，可以忽略！[%s]", url);
			}
			try {
				if (outStream != null) {
					outStream.close();
				}
				outStream = null;
			}
			catch (Exception e) {
				SDKLoggerUtils.fmtError(CLAZZ, e, "请求完毕关闭流出现异常，可以忽略！[%s]", url);
			}
			try {
				if (out != null) {
					out.close();
				}
				out = null;
			}
			catch (Exception e) {
				SDKLoggerUtils.fmtError(CLAZZ, e, "请求完毕关闭流出现异常，可以忽略！[%s]", url);
			}
			try {
				if (inStream != null) {
					inStream.close();
				}
				inStream = null;
			}
			catch (Exception e) {
				SDKLoggerUtils.fmtError(CLAZZ, e, "请求完毕关闭流出现异常，可以忽略！[%s]", url);
			}
			try {
				if (in != null) {
					in.close();
				}
				in = null;
			}
			catch (Exception e) {
				SDKLoggerUtils.fmtError(CLAZZ, e, "请求完毕关闭流出现异常，可以忽略！[%s]", url);
			}
			double end = System.currentTimeMillis();
			double time = (end - begin) / 1000;
			response.setTime(time);
			vo = null;
		}
		return response;
	}

	/**
	 * Divides by 1024 in integer arithmetic at each step, so fractions are dropped before the MB
	 * and GB branches. Examples: 500 gives 500B, 1536 gives 1KB, 5000000 gives 4.0MB, and 1536 MB
	 * gives 1.50GB. An unknown content length of -1 gives -1B.
	 */
	public static String getPrintSize(long size) {
		if (size < 1024) {
			return String.valueOf(size) + "B";
		}
		else {
			size = size / 1024;
		}
		if (size < 1024) {
			return String.valueOf(size) + "KB";
		}
		else {
			size = size / 1024;
		}
		if (size < 1024) {
			// 放大100倍避免丢失精度
			size = size * 100;
			return String.valueOf((size / 100)) + "." + String.valueOf((size % 100)) + "MB";
		}
		else {
			// 放大100倍避免丢失精度
			size = size * 100 / 1024;
			return String.valueOf((size / 100)) + "." + String.valueOf((size % 100)) + "GB";
		}
	}

	/**
	 * Hashes the UTF-8 bytes and returns 32 lower-case hex digits, padding each byte to two
	 * digits, e.g. 0x0a becomes 0a rather than a. getSign upper-cases the result.
	 */
	public static String getMD5(String text) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(text.getBytes("UTF-8"));
		} catch (Exception e) {
			SDKLoggerUtils.fmtError(CLAZZ, e, "MD5转换异常！message：[%s]", e.getMessage());
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
}
