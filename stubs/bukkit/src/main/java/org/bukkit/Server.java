// Stand-in for the Bukkit API (see README): the server, and a console host that loads one plug-in
// as a server would.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, while Bukkit's Server is an interface.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Set<String> ops = new HashSet<>();
    private final File folder;
    private final PrintStream out;
    private Map<String, Map<String, Object>> commands;
    private JavaPlugin plugin;

    /** A server whose plug-ins keep their data under folder/plugins and whose console prints to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plug-in that plugin.yml describes from its jar or build folder, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line; returns false once the server has stopped. */
    public boolean console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            case "op" -> ops.add(words[1]);
            case "attack" -> {
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(entity(words[1]), entity(words[2]));
                pluginManager.callEvent(event);
                out.println(event.isCancelled() ? "The hit was cancelled." : "The hit landed.");
            }
            default -> {
                // Matched by exact name only, while Bukkit also accepts aliases and ignores case.
                Map<String, Object> command = commands.get(words[0]);
                CommandSender console = out::println;
                if (command == null) {
                    out.println("Unknown command: " + words[0]);
                } else if (!plugin.onCommand(console, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    // Printed as written, while Bukkit replaces <command> in it with the label.
                    out.println(command.get("usage"));
                }
            }
        }
        return true;
    }

    /** A mob made from the interface of that name in org.bukkit.entity, else a player of that name. */
    private Entity entity(String name) {
        Class<?> type;
        try {
            type = Class.forName("org.bukkit.entity." + name);
        } catch (ClassNotFoundException e) {
            type = Player.class;
        }
        return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hasPermission":
                    return ops.contains(name);
                case "sendMessage":
                    out.println("[" + name + "] " + args[0]);
                    return null;
                default:
                    return name;
            }
        });
    }

    /** java -jar this-jar plugin-jar: loads the plug-in, then reads console lines until stop. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.console(line == null ? "stop" : line));
    }
}
