-- Test data: keeps the arguments it was run with in the system property lua.args.
local System = luajava.bindClass("java.lang.System")
System:setProperty("lua.args", table.concat({...}, ","))
