// Stand-in for the 160by2 server, which cannot be had: a plain JDK HTTP server on 127.0.0.1 answering, by path, the
// four pages the app calls. The app reaches it through the JVM's http.proxyHost / http.proxyPort settings, so it
// listens on http.proxyPort. Sign-in is a plain stand-in: the accounts are the lines "name;password;id" of the file
// that standin.accounts names (stubs/accounts.txt). Address books are kept in memory; messages are checked and
// printed as sent. The advert (standin.advert) is a plain stand-in; when standin.newVersion is set, replies offer it.
// With standin.chunked set, replies carry no length.
// main() starts the server, then MicroEmulator's window with the given arguments.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Server160by2 implements HttpHandler {

    private final Map<String, Vector<String>> addressBooks = new HashMap<String, Vector<String>>();

    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 8160)), 0);
        server.createContext("/j2me/", new Server160by2());
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        org.microemu.app.Main.main(args);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        String id = query.get("i");
        String reply;
        if (path.endsWith("/LoginCheck.asp")) {
            reply = login(query.get("UserName"), query.get("Password"));
        } else if (path.endsWith("/SaveCompose.asp")) {
            reply = compose(id, query.get("Mno"), query.get("Msg"));
        } else if (path.endsWith("/UploadContacts.aspx")) {
            reply = upload(id, new String(read(exchange.getRequestBody())));
        } else if (path.endsWith("/Contacts.asp")) {
            reply = contacts(id);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // the app decodes the reply with the default charset; with standin.chunked set, a reply is sent in chunks and
        // carries no length, as many servers send theirs
        byte[] data = reply.getBytes();
        exchange.sendResponseHeaders(200, Boolean.getBoolean("standin.chunked") ? 0 : data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static Vector<String[]> accounts() throws IOException {
        Vector<String[]> accounts = new Vector<String[]>();
        String file = System.getProperty("standin.accounts", "stubs/accounts.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] account = line.trim().split(";");
            if (account.length == 3) {
                accounts.addElement(account);
            }
        }
        return accounts;
    }

    private String login(String name, String password) throws IOException {
        for (String[] account : accounts()) {
            if (account[0].equals(name) && account[1].equals(password)) {
                return account[2];
            }
        }
        return "Invalid User Name Or Password.!";
    }

    private boolean known(String id) throws IOException {
        for (String[] account : accounts()) {
            if (account[2].equals(id)) {
                return true;
            }
        }
        return false;
    }

    // the reply's text up to the pound sign, the advert up to the copyright sign, then a new version's notice
    private String compose(String id, String numbers, String message) throws IOException {
        String text;
        if (!known(id)) {
            text = "Session Expired. Please Login Again.!";
        } else {
            text = null;
            for (String number : numbers.split(",")) {
                if (!number.matches("(\\+?91|0)?[6-9][0-9]{9}")) {
                    text = "Invalid Mobile Number " + number + ".!";
                }
            }
            if (text == null) {
                System.out.println("160by2 sent for account " + id + " to " + numbers + ": " + message);
                text = "Your Message Has Been Sent To " + numbers + ".!\rLast message sent to " + numbers;
            }
        }
        String reply = text + "\u00a3" + System.getProperty("standin.advert", "Send free SMS all over India with 160by2") + "\u00a9";
        String newVersion = System.getProperty("standin.newVersion");
        return newVersion == null ? reply : reply + "Version " + newVersion + " Is Available. Select Download.!";
    }

    // the body: "NameList=<name>,<name>,\r" then "^=`<number>,<number>,\r"
    private String upload(String id, String body) throws IOException {
        if (!known(id)) {
            return "Session Expired. Please Login Again.!";
        }
        String[] parts = body.split("\r");
        String[] names = parts[0].substring("NameList=".length()).split(",");
        String[] numbers = parts[1].substring("^=`".length()).split(",");
        Vector<String> book = addressBook(id);
        int added = 0;
        for (; added < names.length && added < numbers.length; added++) {
            book.addElement(names[added] + "\t" + numbers[added] + "\r\n");
        }
        return added + " Contacts Uploaded To Your 160by2 Address Book.";
    }

    // one "Name\tNumber\r\n" a line
    private String contacts(String id) {
        StringBuffer reply = new StringBuffer();
        for (String line : addressBook(id)) {
            reply.append(line);
        }
        return reply.toString();
    }

    private Vector<String> addressBook(String id) {
        if (!addressBooks.containsKey(id)) {
            addressBooks.put(id, new Vector<String>());
        }
        return addressBooks.get(id);
    }

    private static Map<String, String> parameters(String query) throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return parameters;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            data.write(buffer, 0, n);
        }
        return data.toByteArray();
    }
}
