package me.Fennemex.Ungodly;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in from its build folder on the console host of stubs/bukkit. */
class UngodlyTest {

    @TempDir
    File folder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /** Starts a host on the temporary folder, first writing config.yml there when lines are given. */
    private Ungodly start(String... config) throws Exception {
        if (config.length > 0) {
            Files.createDirectories(configFile().getParent());
            Files.write(configFile(), List.of(config));
        }
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        return (Ungodly) server.load(new File("target/classes"));
    }

    /** Types the lines on the host's console and returns what they print. */
    private String type(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private Path configFile() {
        return folder.toPath().resolve("plugins/Ungodly/config.yml");
    }

    @Test
    void enablingWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
        start();
        assertEquals(Files.readAllLines(Path.of("src/main/resources/config.yml")), Files.readAllLines(configFile()));
        Files.write(configFile(), List.of("allow-interact-players: true"));
        start();
        assertEquals(List.of("allow-interact-players: true"), Files.readAllLines(configFile()));
    }
}
