/*
 * Stand-in for the medicine-leaflet web site that BulasActivity reads with Jsoup
 * (getString(R.string.bulas_site_fonte) + the medicine's name). It serves, on 127.0.0.1, one page per
 * leaflet listed in bulas.tsv (name, TAB, the leaflet's HTML), in the shape the screen parses: a div#texto
 * holding styled divs whose second one is the leaflet, together with the notice, clear and footer divs that
 * the screen strips. An unknown name gets 404.
 *
 * Run: java stubs/server/BulasServer.java [port] [stubs/server/bulas.tsv]
 * and start the app with the system property meubebe.bulas.url=http://127.0.0.1:<port>/
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class BulasServer {

    private BulasServer() {
    }

    /** Starts serving the leaflets of the data file; port 0 takes a free port (see getAddress()). */
    public static HttpServer start(int port, Path data) throws IOException {
        Map<String, String> bulas = new HashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (tab > 0) bulas.put(key(line.substring(0, tab)), line.substring(tab + 1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String nome = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), "UTF-8");
            String bula = bulas.get(key(nome));
            byte[] body = (bula == null ? "<html><body><h1>Bula não encontrada</h1></body></html>" : page(nome, bula))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(bula == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String key(String nome) {
        return nome.trim().toLowerCase(Locale.ROOT);
    }

    private static String page(String nome, String bula) {
        return "<html><head><meta charset=\"utf-8\"><title>Bula - " + nome + "</title></head><body>"
                + "<div id=\"texto\">"
                + "<div style=\"float:left\"><h1>" + nome + "</h1></div>"
                + "<div style=\"clear:both\">"
                + "<div id=\"aviso_bulas\">As informações abaixo não substituem a orientação médica.</div>"
                + bula
                + "<div class=\"clear\"></div>"
                + "<div class=\"navegacao_bulas_rodape\">Voltar para a lista de bulas</div>"
                + "</div></div></body></html>";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/bulas.tsv");
        HttpServer server = start(port, data);
        System.out.println("Bulas em http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
