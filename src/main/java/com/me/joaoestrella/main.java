/*
 * Runs a Bukkit plugin that hands out configurable weapons and keeps kill counters in their lore.
 * On enable it copies the bundled config.yml and items.yml into the data folder if they are
 * missing, loads both, looks up a Vault Permission provider and registers itself as a listener.
 * The /killstreak command reads weapon definitions from items.yml to build an item. On each death,
 * the killer's held item has its lore lines rewritten wherever a line's label matches a label
 * listed in config.yml.
 */
package com.me.joaoestrella;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	/**
	 * Chat prefix put before nearly every message sent to players.
	 */
	final String tag = ChatColor.WHITE + "[" + ChatColor.GOLD + "KillStreak" + ChatColor.WHITE + "]"+" "+ChatColor.WHITE;
	/**
	 * Set by setupPermissions; stays null when no Vault Permission provider is registered.
	 */
	public static Permission perms = null;
	public File configFile;
	/**
	 * Both YAML objects are replaced in onEnable before the first load, and the reload subcommand
	 * loads the files again into these same objects.
	 */
	public FileConfiguration config;
	public File itemsFile;
	public FileConfiguration items;
	/**
	 * Turns tags such as <red> or <RED> into the matching color code by trying every ChatColor
	 * name as a case-insensitive regex, so "<gold>Axe" becomes the gold code followed by "Axe".
	 */
	public static String format(String string) {
        String s = string;
        for(ChatColor color : ChatColor.values())
          s = s.replaceAll("(?i)<" + color.name() + ">", "" + color);
        return s;
      }
	
	/**
	 * Order matters: the files must exist before loadYamls reads them, and config must be loaded
	 * before the messageinlogin check at the end.
	 */
	public void onEnable(){
		this.configFile = new File(getDataFolder(), "config.yml");
		this.itemsFile = new File(getDataFolder(), "items.yml");
		try {
		    carregarConfig();
		} catch (Exception e) {
		    System.out.println("[GuardianBR-KillStreak] Config.yml was loaded");
		}
		try {
		    carregarItems();
		} catch (Exception e) {
		    System.out.println("[GuardianBR-KillStreak] Items.yml was loaded");
		}
		// Fresh empty configurations are made here so that loadYamls has objects to load into.
		this.config = new YamlConfiguration();
		this.items = new YamlConfiguration();
		loadYamls();
		setupPermissions();
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("[GuardianBR-KillStreak] Starting");
		System.out.println("[GuardianBR-KillStreak] Starting");
		// The join greeting listener is registered only when config.messageinlogin is true, so
		// changing it needs a restart rather than a reload.
		if(config.getBoolean("config.messageinlogin"))getServer().getPluginManager().registerEvents(new join(), this);
		
	}
	
	public void onDisable(){
		getLogger().info("[GuardianBR-KillStreak] disconnecting");
		System.out.println("[GuardianBR-KillStreak] disconnecting");
	}
	/**
	 * saveDefaultConfig writes the config.yml bundled in the plugin jar when no file is on disk.
	 */
	private void carregarConfig() throws Exception {
	    if (!this.configFile.exists()){
	      saveDefaultConfig();
	      this.configFile.getParentFile().mkdirs();
		  System.out.println("[GuardianBR-KillStreak] Config.yml was created");
	    }
	  }
	/**
	 * Copies the bundled items.yml resource into the data folder when the file is absent.
	 */
	private void carregarItems() throws Exception {
	    if (!this.itemsFile.exists()){
	      saveDefaultConfig();
	      this.itemsFile.getParentFile().mkdirs();
	      copy(getResource("items.yml"), this.itemsFile);
		  System.out.println("[GuardianBR-KillStreak] Items.yml was created");
	    }
	  }
	/**
	 * Asks the services manager for Vault's Permission registration and keeps its provider in the
	 * static perms field.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
		if (permissionProvider != null)
			perms = permissionProvider.getProvider();
		return perms != null;
	}
	/**
	 * Streams the resource in 1024-byte chunks until read returns no more bytes, then closes both
	 * streams; errors are only printed.
	 */
	private void copy(InputStream in, File file) {
	    try {
	      OutputStream out = new FileOutputStream(file);
	      byte[] buf = new byte[1024];
	      int len;
	      while ((len = in.read(buf)) > 0)
	        out.write(buf, 0, len);
	      out.close();
	      in.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	/**
	 * Both loads share one try, so an error in config.yml also leaves items.yml unread.
	 */
	public void loadYamls() {
	    try {
	      this.config.load(this.configFile);
	      this.items.load(this.itemsFile);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	/**
	 * Sends three greeting lines to each joining player.
	 */
	class join implements Listener {
		@EventHandler(priority=EventPriority.HIGHEST)
		public void onPlayerJoinEvent(PlayerJoinEvent event) {
				event.getPlayer().sendMessage(tag+"This server is using GuardianBR killstreak");
				event.getPlayer().sendMessage(tag+"Dev Page: http://devpage.example/killstreak");
			    event.getPlayer().sendMessage(tag+"My YouTube channel: http://channel.example/videos");
		}	
	}
	/**
	 * Console senders are turned away first. Returning false only when the command name is not
	 * killstreak lets Bukkit show the usage text from the plugin description.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(tag+"This command can only be used by a player.");
			return true;
		}
		Player player = (Player) sender;
		if(player.hasPermission("guardian.killstreak.command")){
			if (cmd.getName().equalsIgnoreCase("killstreak")){
			// With no subcommand the help lines are shown.
			if(args.length == 0){
				player.sendMessage(ChatColor.GOLD +"==========" + ChatColor.WHITE + "[" + ChatColor.GOLD + "GuardianBR-KillStreak"  + ChatColor.WHITE + "] "+ ChatColor.WHITE + ChatColor.GOLD + "==========");
				player.sendMessage(tag+"Use [/killstreak give [Weapon Name]]");
				player.sendMessage(tag+"Use [/killstreak exemple] to exemple of sword");
				player.sendMessage(tag+"Use [/killstreak reload] to reload config.yml and items.yml");
				player.sendMessage(tag+"Use [/killstreak credits] to view credits");
				return true;
			}
			if(args[0].equalsIgnoreCase("credits")){
				player.sendMessage(tag+"PluginMaker Manager and Author");
				player.sendMessage(tag+"My YouTube channel: http://channel.example/videos");
				return true;
			}
			if(args[0].equalsIgnoreCase("reload")){
				player.sendMessage(tag+"Items.yml and Config.yml has reload");
				loadYamls();
				return true;
			}if(args[0].equalsIgnoreCase("give")){
				// Any argument count other than exactly one name prints the names from items.yml's
				// registereditems list.
				if(args.length != 2){
					player.sendMessage(ChatColor.GOLD +"==========" + ChatColor.WHITE + "[" + ChatColor.GOLD + "GuardianBR-KillStreak"  + ChatColor.WHITE + "] "+ ChatColor.WHITE + ChatColor.GOLD + "==========");
					player.sendMessage(tag+"Use /killstreak give [Weapon Name]");
					player.sendMessage(tag+"Avaliable Weapons:");
					ArrayList<String> TiposDeItens;
					TiposDeItens = (ArrayList<String>) items.getList("registereditems");
					for (String i : TiposDeItens) {
						player.sendMessage(ChatColor.GOLD +"  - "+ ChatColor.WHITE + i);
				        }
					return true;
				}
				boolean existe = false;
				ArrayList<String> TiposDeItens;
				TiposDeItens = (ArrayList<String>) items.getList("registereditems");
				// Matching ignores case and copies the stored spelling into args[1], so typing
				// "sword" for a registered "Sword" still finds the items.Sword keys below.
				for (String i : TiposDeItens) {
					if(args[1].equalsIgnoreCase(i)){
						existe = true;
						args[1] = i;
					}
			        }
				if(existe == false){
					player.sendMessage(tag+"item not found");	
					return true;
				}
				// Each weapon reads id, displayname, loremessages and enchantments under
				// items.<name>.
				String itemID = items.getString("items."+args[1]+".id");
				String itemNome = items.getString("items."+args[1]+".displayname");
				items.getList("items."+args[1]+".abilities");
				List<String> itemLoreMSG = (List<String>) items.getList("items."+args[1]+".loremessages");
				List<String> itemEncanto = (List<String>) items.getList("items."+args[1]+".enchantments");
				// The id holds a type and a data value joined by a dash: "5-2" gives type 5 and
				// data 2.
				String[] idNumerico = itemID.split("-");
				int type = Integer.parseInt(idNumerico[0]);
				int data = Integer.parseInt(idNumerico[1]);
				ItemStack[] ItensParaDar = {
						new ItemStack(type, 1, (short)data)
				};
				PlayerInventory inv = player.getInventory();
				for (ItemStack itemToGive : ItensParaDar) { 
					ItemMeta oMetaDoItemParaDar = itemToGive.getItemMeta();
					oMetaDoItemParaDar.setDisplayName(format(itemNome));	
					// Each entry is NAME-LEVEL: "NAME-3" looks up the enchantment NAME at level 3.
					// Unknown names give null and are skipped, and the true flag lets the level
					// exceed the normal maximum.
					for(String LinhaEncantos : itemEncanto){
						String[] Encanto = LinhaEncantos.split("-");
						Enchantment NomeEncanto = Enchantment.getByName(Encanto[0]);
						int NivelEncanto = Integer.parseInt(Encanto[1]);
						if(!(NomeEncanto == null)){
							oMetaDoItemParaDar.addEnchant(NomeEncanto, NivelEncanto, true);
						}
					}
					List<String> lore = new ArrayList<String>();//Cria uma lista com o nome de lore do itemStack
					// Each lore message gets a reset and gold prefix, then <color> tags are
					// converted by format.
					for(String LoreMsg : itemLoreMSG){
						String LoreAtual = ChatColor.RESET+""+ChatColor.GOLD+LoreMsg;
						lore.add(format(LoreAtual));
					}
					oMetaDoItemParaDar.setLore(lore);
					itemToGive.setItemMeta(oMetaDoItemParaDar);
					// firstEmpty returns -1 when no slot is free, so the item is not given.
					if(inv.firstEmpty() == -1){
						player.sendMessage(tag+"Your inventory is full");
						return true;
					}
					inv.setItem(inv.firstEmpty(), itemToGive);
					player.sendMessage(tag+"Ready tool to count the murders");
				}
				return true;
			}
			// Builds a fixed sample sword whose four counter lines start at 0; the death handler
			// only updates lines whose labels appear in config.yml's lists.
			if(args[0].equalsIgnoreCase("exemple")){
				ItemStack[] ItensParaDar = {
						new ItemStack(Material.DIAMOND_SWORD, 1)
				};
				PlayerInventory inv = player.getInventory();
				for (ItemStack i : ItensParaDar) { 
					ItemMeta oMetaDoItemParaDar = i.getItemMeta();
					oMetaDoItemParaDar.setDisplayName(ChatColor.DARK_RED+""+ChatColor.BOLD+"Sword of Dracon");//Nome do item
					List<String> lore = new ArrayList<String>();//Cria uma lista com o nome de lore do itemStack
					lore.add(ChatColor.RESET+""+ChatColor.DARK_GREEN+"Used to kill demons");//Linha 1
					lore.add(ChatColor.RESET+"");//Linha 2
					lore.add(ChatColor.RESET+""+ChatColor.GOLD+"Creatures Died: 0");//Linha 3
					lore.add(ChatColor.RESET+""+ChatColor.GOLD+"Monsters Kills: 0");//Linha 4
					lore.add(ChatColor.RESET+""+ChatColor.GOLD+"Players Died: 0");//Linha 5
					lore.add(ChatColor.RESET+""+ChatColor.GOLD+"Players Kills: 0");//Linha 6
					oMetaDoItemParaDar.setLore(lore);//Seta a lore dentro do itemStack
					i.setItemMeta(oMetaDoItemParaDar);//Seta o que foi criado antes dentro do item
					if(inv.firstEmpty() == -1){
						player.sendMessage(tag+"Your inventory is full");
						return true;
					}
					inv.setItem(inv.firstEmpty(), i);//coloca o item no inventario do usuario
					player.sendMessage(tag+"Ready tool to count the murders");
				}
				return true;	
			}
			// Unrecognised subcommands fall back to the same help text.
			player.sendMessage(ChatColor.GOLD +"==========" + ChatColor.WHITE + "[" + ChatColor.GOLD + "GuardianBR-KillStreak"  + ChatColor.WHITE + "] "+ ChatColor.WHITE + ChatColor.GOLD + "==========");
			player.sendMessage(tag+"Use [/killstreak give [Weapon Name]]");
			player.sendMessage(tag+"Use [/killstreak exemple] to exemple of sword");
			player.sendMessage(tag+"Use [/killstreak reload] to reload config.yml and items.yml");
			player.sendMessage(tag+"Use [/killstreak credits] to view credits");
			return true;
			}return false;
		}
		else{
			player.sendMessage(tag+"You do not have permission");
			return true;
		}
	}
	/**
	 * The return value is not used by Bukkit; all work is done on the killer's held item.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public boolean onEntityDeathEvent(EntityDeathEvent event){
		Player atacante = event.getEntity().getKiller();
		if (event.getEntity().getKiller() instanceof Player){
		    // An empty hand (AIR) ends the handler before any lore is read.
		    ItemStack item = atacante.getItemInHand();
		    ItemMeta itemStackMeta = item.getItemMeta();//Pega o meta do itemStack
		    if(item.getType() == Material.AIR){
		    	return true;
		    }
		    List<String> lora = itemStackMeta.getLore();//Pega a lore do item
		    // Items without lore are left untouched.
		    if(!(lora == null)){//Verifica se a lora nao e null
			    List<String> lore = new ArrayList<String>();//Cria uma nova lista para colocar a lora que ja existe mas com o contador alterado
				// Every line is copied into a new list, either rewritten or unchanged, so line
				// order is kept.
				for(String LinhaLore : lora){
					boolean tem = false;
						if(event.getEntity() instanceof Player){
							List<String> players_counter = (List<String>) config.getList("config.messages.players_counter");
							for(String LoreConfigAtual : players_counter){
								// contains is used because stored lines begin with color codes.
								// With "Players Kills" listed, "Players Kills: 4" splits on ": "
								// into the label and "4" and is rebuilt as "Players Kills: 5" with
								// a reset and gold prefix.
								if(LinhaLore.contains(LoreConfigAtual+": ")){
									String[] DivisorLORE =LinhaLore.split(": ");
									int contador = Integer.parseInt(DivisorLORE[1]);
									int Ncontador = contador+1;
									lore.add(ChatColor.RESET+""+ChatColor.GOLD+format(DivisorLORE[0])+": "+Ncontador);
									tem = true;
									break;
								}
							}
							List<String> last_victim = (List<String>) config.getList("config.messages.last_victim");
							for(String LoreConfigAtual : last_victim){
								if(LinhaLore.contains(LoreConfigAtual+": ")){
									String[] DivisorLORE =LinhaLore.split(": ");
									// The victim's entity type is turned to lower case with
									// spaces, so CAVE_SPIDER is written as "cave spider".
									String NomeVitima = event.getEntityType().toString().replaceAll("_", " ").toLowerCase();
									lore.add(ChatColor.RESET+""+ChatColor.GOLD+format(DivisorLORE[0])+": "+NomeVitima);
									tem = true;
									break;
								}
							}
						}
						// Monster kills use the monster_counter labels and the same last_victim
						// rule as player kills.
						if(event.getEntity() instanceof Monster){
							List<String> monster_counter = (List<String>) config.getList("config.messages.monster_counter");
							for(String LoreConfigAtual : monster_counter){
								if(LinhaLore.contains(LoreConfigAtual+": ")){
									String[] DivisorLORE =LinhaLore.split(": ");
									int contador = Integer.parseInt(DivisorLORE[1]);
									int Ncontador = contador+1;
									lore.add(ChatColor.RESET+""+ChatColor.GOLD+format(DivisorLORE[0])+": "+Ncontador);
									tem = true;
									break;
								}
							}
							List<String> last_victim = (List<String>) config.getList("config.messages.last_victim");
							for(String LoreConfigAtual : last_victim){
								if(LinhaLore.contains(LoreConfigAtual+": ")){
									String[] DivisorLORE =LinhaLore.split(": ");
									String NomeVitima = event.getEntityType().toString().replaceAll("_", " ").toLowerCase();
									lore.add(ChatColor.RESET+""+ChatColor.GOLD+format(DivisorLORE[0])+": "+NomeVitima);
									tem = true;
									break;
								}
							}
						}
					// Lines that matched no configured label are kept as they were.
					if(tem == false){
		    			lore.add(LinhaLore);
					}
				}
				// The edited meta has to be set back on the item for the new lore to take effect.
				itemStackMeta.setLore(lore);
				item.setItemMeta(itemStackMeta);//Finaliza e aplica as mudanças
		    }
		}
		return false;
	}
}
