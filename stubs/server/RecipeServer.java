// Local stand-in for the recipe web service that ApiClient calls (its *.php endpoints under v1/) and for the
// host of the recipe images; not the maker's server. It serves the recipes of stubs/server/receitas.json,
// keeps what the app sends (recipes, comments, usage counts, uploaded images) in memory, and listens on
// 127.0.0.1 only. Run: java server.RecipeServer [port] [data file]; tests call RecipeServer.start(port).
// The app is pointed at it by the system property meubebe.recipes.url=http://127.0.0.1:<port>/ (ApiClient).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecipeServer {
    private static RecipeServer running;

    private final HttpServer http;
    private final File imagesDir;
    private final List<JsonObject> recipes = new ArrayList<>();
    private final Map<Long, byte[]> uploads = new HashMap<>();
    private long nextCodigo = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/receitas.json");
        System.out.println("Recipe service at " + new RecipeServer(port, data).baseUrl());
    }

    /** Starts the server once per class loader (port 0 picks a free one) and returns its base address. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) running = new RecipeServer(port, new File("stubs/server/receitas.json"));
        return running.baseUrl();
    }

    private RecipeServer(int port, File data) throws IOException {
        imagesDir = new File(data.getParentFile(), "images");
        for (JsonElement e : new Gson().fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), JsonArray.class)) {
            JsonObject recipe = e.getAsJsonObject();
            recipes.add(recipe);
            nextCodigo = Math.max(nextCodigo, recipe.get("codigo").getAsLong() + 1);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("/images/uploads/receitas/") && path.endsWith(".jpg")) {
                serveImage(ex, path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                switch (path) {
                    case "/v1/obter_receitas.php": reply = search(query); break;
                    case "/v1/salvar_receita.php": reply = saveRecipe(parse(body)); break;
                    case "/v1/salvar_comentario.php": reply = saveComment(parse(body)); break;
                    case "/v1/atualizar_uso_receita.php": reply = countUse(query.get("codigo_receita")); break;
                    case "/v1/upload_receitas.php": reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body); break;
                    default: send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return;
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", result("0002", "Requisição inválida: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Recipes whose title or ingredients hold every word of the text (any case and accents), most used first. */
    private JsonObject search(Map<String, String> query) {
        String text = query.getOrDefault("ingredientes", "");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject recipe : recipes) {
            String haystack = plain(str(recipe, "titulo") + " " + str(recipe, "ingredientes"));
            boolean all = true;
            for (String word : plain(text).split("[\\s,;]+")) {
                if (!word.isEmpty() && !haystack.contains(word)) all = false;
            }
            if (all) found.add(recipe);
        }
        found.sort((a, b) -> Integer.compare(num(b, "usarReceita"), num(a, "usarReceita")));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
        JsonObject reply = result("0000", found.isEmpty() ? "Nenhuma receita encontrada" : "OK");
        reply.add("lista", page);
        reply.addProperty("numero_registros", found.size());
        return reply;
    }

    private JsonObject saveRecipe(JsonObject recipe) {
        if (str(recipe, "titulo").trim().isEmpty() || str(recipe, "ingredientes").trim().isEmpty()) {
            return result("0002", "Título e ingredientes são obrigatórios");
        }
        recipe.remove("crianca");
        recipe.addProperty("codigo", nextCodigo++);
        recipe.addProperty("usarReceita", 0);
        recipe.add("opinioes", new JsonArray());
        if (str(recipe, "data_envio").isEmpty()) recipe.addProperty("data_envio", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        recipes.add(recipe);
        JsonObject reply = recipe.deepCopy();
        reply.addProperty("codigoRetorno", "0000");
        reply.addProperty("mensagemRetorno", "Receita enviada");
        return reply;
    }

    private JsonObject saveComment(JsonObject comment) {
        JsonObject recipe = find(comment.has("codigoEntidade") ? comment.get("codigoEntidade").getAsLong() : -1);
        if (recipe == null) return result("0003", "Receita não encontrada");
        if (str(comment, "quemEnviou").trim().isEmpty() || str(comment, "comentarios").trim().isEmpty()) {
            return result("0002", "Nome e comentário são obrigatórios");
        }
        comment.addProperty("codigo", recipe.getAsJsonArray("opinioes").size() + 1);
        recipe.getAsJsonArray("opinioes").add(comment);
        JsonObject reply = comment.deepCopy();
        reply.addProperty("codigoRetorno", "0000");
        reply.addProperty("mensagemRetorno", "Comentário enviado");
        return reply;
    }

    private JsonObject countUse(String codigo) {
        JsonObject recipe = find(codigo == null ? -1 : Long.parseLong(codigo));
        if (recipe == null) return result("0003", "Receita não encontrada");
        recipe.addProperty("usarReceita", num(recipe, "usarReceita") + 1);
        JsonObject reply = recipe.deepCopy();
        reply.addProperty("codigoRetorno", "0000");
        return reply;
    }

    /** multipart/form-data: the image in part "myfile", the recipe code in part "description". */
    private JsonObject upload(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) return result("0002", "Envio sem multipart");
        Map<String, byte[]> parts = new HashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        byte[] image = parts.get("myfile");
        byte[] description = parts.get("description");
        if (image == null || description == null) return result("0002", "Imagem ou código ausente");
        long codigo = Long.parseLong(new String(description, StandardCharsets.UTF_8).trim());
        if (find(codigo) == null) return result("0003", "Receita não encontrada");
        uploads.put(codigo, image);
        return result("0000", "Imagem enviada");
    }

    private void serveImage(HttpExchange ex, String codigo) throws IOException {
        byte[] image;
        synchronized (this) {
            image = codigo.matches("\\d+") ? uploads.get(Long.parseLong(codigo)) : null;
        }
        File file = new File(imagesDir, codigo + ".jpg");
        if (image == null && codigo.matches("\\d+") && file.isFile()) image = Files.readAllBytes(file.toPath());
        if (image == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/jpeg", image);
    }

    private JsonObject find(long codigo) {
        for (JsonObject recipe : recipes) {
            if (recipe.get("codigo").getAsLong() == codigo) return recipe;
        }
        return null;
    }

    private static JsonObject result(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("codigoRetorno", code);
        reply.addProperty("mensagemRetorno", message);
        return reply;
    }

    private static JsonObject parse(byte[] body) {
        return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
