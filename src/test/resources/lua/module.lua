-- Test data: a module script noting each lifecycle call in the system property lua.module.
local System = luajava.bindClass("java.lang.System")
local function note(name)
	System:setProperty("lua.module", (System:getProperty("lua.module") or "") .. name .. ";")
end
function loadAssetManager() note("loadAssetManager") end
function initialize() note("initialize") return true end
function run() note("run") end
function paint() note("paint") end
function release() note("release") end
